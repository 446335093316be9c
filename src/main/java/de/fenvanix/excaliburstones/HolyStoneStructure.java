package de.fenvanix.excaliburstones;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * One of the four world-gen structures (one per material). Here we only pick
 * <em>where</em> each material occurs, at the middle of the chunk:
 *
 * <ul>
 *   <li>CLEANSTONE &mdash; on the surface</li>
 *   <li>DEEPSLATE  &mdash; underground (random Y below 4)</li>
 *   <li>NETHERRACK &mdash; on the lowest cavern floor between Y 24 and 100</li>
 *   <li>ENDSTONE   &mdash; on the surface</li>
 * </ul>
 */
public class HolyStoneStructure extends Structure {

    /**
     * The structure's data must give a "variant" field, read by the variant's serialized name
     * (e.g. "netherrack").
     */
    public static final MapCodec<HolyStoneStructure> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            settingsCodec(instance),
            HolyStoneVariant.CODEC.fieldOf("variant").forGetter(s -> s.variant)
    ).apply(instance, HolyStoneStructure::new));

    /** Sentinel for "this spot can't host the structure". */
    private static final int NO_SPOT = Integer.MIN_VALUE;

    private final HolyStoneVariant variant;

    public HolyStoneStructure(StructureSettings settings, HolyStoneVariant variant) {
        super(settings);
        this.variant = variant;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        // There is one candidate spot per chunk, at its centre column, so at most one stone per
        // chunk.
        int x = chunk.getMiddleBlockX();
        int z = chunk.getMiddleBlockZ();

        int y = pickY(context, x, z);
        // An empty result means this chunk gets no structure.
        if (y == NO_SPOT) return Optional.empty();

        BlockPos origin = new BlockPos(x, y, z);
        return Optional.of(new GenerationStub(origin,
                builder -> builder.addPiece(new HolyStonePiece(variant, origin))));
    }

    /**
     * Returns a valid Y for this variant's spawn rule, or {@link #NO_SPOT}
     * when the (x, z) column can't host the structure.
     */
    private int pickY(GenerationContext context, int x, int z) {
        ChunkGenerator gen = context.chunkGenerator();
        LevelHeightAccessor heightAccessor = context.heightAccessor();
        RandomState random = context.randomState();

        return switch (variant) {
            case CLEANSTONE, ENDSTONE -> {
                // getFirstFreeHeight gives the first free Y above the world-gen surface, so the
                // stone sits on top of the ground.
                int surface = gen.getFirstFreeHeight(x, z,
                        Heightmap.Types.WORLD_SURFACE_WG, heightAccessor, random);
                // Skip columns whose surface sits at the bottom of the world.
                yield surface <= heightAccessor.getMinY() + 4 ? NO_SPOT : surface;
            }
            // Floors are searched from Y 24 to 100 inclusive. Blocks up to Y 102 are read for
            // headroom.
            case NETHERRACK -> findCavernFloor(gen, x, z, heightAccessor, random, 24, 100);
            case DEEPSLATE -> {
                // The floor is the higher of -50 and 8 above the world bottom. With a bottom of
                // -64 this gives -50, so Y is rolled in -50..3.
                int minY = Math.max(heightAccessor.getMinY() + 8, -50);
                int maxY = 4;
                // nextInt needs a positive bound. A world whose bottom is 0 gives minY 8 > 4, so
                // that column is skipped.
                yield maxY <= minY ? NO_SPOT : minY + context.random().nextInt(maxY - minY);
            }
        };
    }

    private int findCavernFloor(ChunkGenerator gen, int x, int z,
                                LevelHeightAccessor heightAccessor,
                                RandomState random, int minY, int maxY) {
        NoiseColumn column = gen.getBaseColumn(x, z, heightAccessor, random);
        // The scan goes upward, so the lowest qualifying floor wins.
        for (int y = minY; y <= maxY; y++) {
            BlockState floor = column.getBlock(y - 1);
            BlockState headroom1 = column.getBlock(y);
            BlockState headroom2 = column.getBlock(y + 1);
            BlockState headroom3 = column.getBlock(y + 2);
            // The result is the first air block: a solid block at y - 1 with three air blocks from
            // y to y + 2.
            if (!floor.isAir() && headroom1.isAir() && headroom2.isAir() && headroom3.isAir()) {
                return y;
            }
        }
        return NO_SPOT;
    }

    @Override
    public StructureType<?> type() {
        return Excaliburstones.HOLY_STONE_STRUCTURE_TYPE.get();
    }
}
