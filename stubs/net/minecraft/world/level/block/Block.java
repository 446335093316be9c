// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) { super(properties); }

    /**
     * Yields fresh Properties, not Minecraft's decoded properties field.
     */
    public static <B extends Block> RecordCodecBuilder<B, Properties> propertiesCodec() {
        return new RecordCodecBuilder<>(BlockBehaviour::properties, fields -> new Properties());
    }

    public BlockState defaultBlockState() { return defaultState; }
}
