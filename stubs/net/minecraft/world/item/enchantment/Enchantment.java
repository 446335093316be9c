// Stand-in for Minecraft's Enchantment: its maximum level and the items it is primarily for.
package net.minecraft.world.item.enchantment;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public record Enchantment(int getMaxLevel, TagKey<Item> primaryItems) {}
