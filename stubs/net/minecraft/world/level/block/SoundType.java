// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

public record SoundType(float volume, float pitch) {
    public static final SoundType STONE = new SoundType(1.0f, 1.0f);
}
