// Stand-in for Minecraft's BuiltInRegistries: every registry, with a few vanilla items and enchantments.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();
    public static final Registry<Item> ITEM = get(Registries.ITEM);

    static {
        weapon("wooden_sword", 3, 1, true);
        weapon("stone_sword", 4, 1, true);
        weapon("golden_sword", 3, 1, true);
        weapon("iron_sword", 5, 1, true);
        weapon("diamond_sword", 6, 1, true);
        weapon("netherite_sword", 7, 1, true);
        weapon("iron_axe", 8, 2, false);
        ITEM.register(Identifier.withDefaultNamespace("stick"), new Item(new Item.Properties()));
        enchantment("sharpness", 5, ItemTags.SWORDS);
        enchantment("looting", 3, ItemTags.SWORDS);
        enchantment("vanishing_curse", 1, ItemTags.SWORDS).tags().add(EnchantmentTags.CURSE);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<?> key) { return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>()); }

    private static void weapon(String path, double attackDamage, int damagePerAttack, boolean sword) {
        var modifiers = new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, attackDamage, EquipmentSlot.MAINHAND)));
        var ref = ITEM.register(Identifier.withDefaultNamespace(path), new Item(new Item.Properties()
                .component(DataComponents.WEAPON, damagePerAttack).component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers)));
        if (sword) ref.tags().add(ItemTags.SWORDS);
    }

    private static net.minecraft.core.Holder.Reference<Enchantment> enchantment(String path, int maxLevel, TagKey<Item> primaryItems) {
        // Enchantments sit in this static registry here; in Minecraft they form a data-driven
        // registry reached through a level's registry access.
        return BuiltInRegistries.<Enchantment>get(Registries.ENCHANTMENT).register(Identifier.withDefaultNamespace(path), new Enchantment(maxLevel, primaryItems));
    }
}
