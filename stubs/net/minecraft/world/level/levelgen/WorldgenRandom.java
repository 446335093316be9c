// Stand-in for Minecraft's WorldgenRandom: a seeded java.util.Random.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends java.util.Random implements RandomSource {
    public WorldgenRandom(long seed) { super(seed); }
}
