// Stand-in for Minecraft's Player: experience level, infinite materials, a 36-slot inventory and dropped items.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public int experienceLevel;
    public boolean infiniteMaterials;
    public final List<ItemStack> inventory = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Level level;
    private final String name;

    public Player(Level level, String name) { this.level = level; this.name = name; }

    public Level level() { return level; }
    public Component getName() { return Component.literal(name); }
    public boolean hasInfiniteMaterials() { return infiniteMaterials; }
    /**
     * Appends the stack only while under 36 entries here; Minecraft also merges into matching
     * stacks.
     */
    public boolean addItem(ItemStack stack) { return inventory.size() < 36 && inventory.add(stack); }
    public void drop(ItemStack stack, boolean includeThrowerName) { dropped.add(stack); }
}
