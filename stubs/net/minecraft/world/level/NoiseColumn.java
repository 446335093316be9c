// Stand-in for Minecraft's NoiseColumn: the block states of one column, air outside it.
package net.minecraft.world.level;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record NoiseColumn(int minY, BlockState[] column) {
    public BlockState getBlock(int y) {
        return y < minY || y >= minY + column.length ? Blocks.AIR.defaultBlockState() : column[y - minY];
    }
}
