// Stand-in for Minecraft's ChunkGenerator: every column is the one column of block states it is given.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.*;

public class ChunkGenerator {
    private final NoiseColumn column;

    public ChunkGenerator(int minY, BlockState... column) { this.column = new NoiseColumn(minY, column); }

    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) { return column; }

    /**
     * Ignores the heightmap type, counting any non-air block; Minecraft applies each type's own
     * test.
     */
    public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        for (int y = column.minY() + column.column().length - 1; y >= column.minY(); y--) {
            if (!column.getBlock(y).isAir()) return y + 1;
        }
        return height.getMinY();
    }
}
