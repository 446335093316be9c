// Stand-in for Minecraft's LightCoordsUtil: packs block and sky light the way the renderer reads them.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LightCoordsUtil {
    /**
     * Sky light is always 15 in this stub, while the game reads it from the level.
     */
    public static int getLightCoords(Level level, BlockPos pos) { return level.getBlockLight(pos) << 4 | 15 << 20; }
}
