// Stand-in for Minecraft's Blocks: the vanilla blocks in use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = new Block(new Properties());
    public static final Block STONE = new Block(new Properties());
    public static final Block DEEPSLATE = new Block(new Properties());
    public static final Block NETHERRACK = new Block(new Properties());
}
