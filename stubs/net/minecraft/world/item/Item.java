// Stand-in for Minecraft's Item: an item type with its default components.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponents.DataComponentType;

public class Item {
    final Map<DataComponentType<?>, Object> components;

    /**
     * Shares the Properties map, where Minecraft builds a fixed component map.
     */
    public Item(Properties properties) { components = properties.components; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}
