// Stand-in for Minecraft's DataComponents: the item components the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * An Integer here; Minecraft's WEAPON component holds a Weapon record.
     */
    public static final DataComponentType<Integer> WEAPON = new DataComponentType<>("weapon");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>("attribute_modifiers");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");

    public record DataComponentType<T>(String name) {}
}
