// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor SAND = new MapColor(2);
    public static final MapColor STONE = new MapColor(11);
    public static final MapColor NETHER = new MapColor(35);
    public static final MapColor DEEPSLATE = new MapColor(59);
}
