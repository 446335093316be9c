// Stand-in for Minecraft's ItemStack: an item, a count and components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.DataComponents.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * Encodes to a copy of the stack object itself here; Minecraft's codec writes the item id,
     * count and components.
     */
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> stack.copyWithCount(stack.count), data -> ((ItemStack) data).copyWithCount(((ItemStack) data).count));

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        components = item == null ? new HashMap<>() : new HashMap<>(item.components);
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return item; }
    public int getCount() { return count; }
    public void shrink(int n) { count -= n; }
    public Holder<Item> typeHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(item); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
    public void enchant(Holder<Enchantment> enchantment, int level) { components.put(DataComponents.ENCHANTMENTS, getEnchantments().with(enchantment, level)); }
    public boolean isPrimaryItemFor(Holder<Enchantment> enchantment) { return typeHolder().is(enchantment.value().primaryItems()); }

    public ItemStack copyWithCount(int n) {
        ItemStack copy = new ItemStack(item, n);
        copy.components.putAll(components);
        return copy;
    }
}
