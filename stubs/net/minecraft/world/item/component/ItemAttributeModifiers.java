// Stand-in for Minecraft's ItemAttributeModifiers: attribute amounts per equipment slot.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes.Attribute;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /**
     * Only adds flat amounts; Minecraft also applies the multiplier operations.
     */
    public double compute(Attribute attribute, double base, EquipmentSlot slot) {
        return base + modifiers.stream().filter(e -> e.attribute() == attribute && e.slot() == slot).mapToDouble(Entry::amount).sum();
    }

    public record Entry(Attribute attribute, double amount, EquipmentSlot slot) {}
}
