/*
 * Structure piece that places one holy stone at a base position during world generation and may
 * put a naturally rolled sword into it. Deepslate and netherrack variants get a carved chamber
 * with a floor of their own wall block, while the other variants only clear two blocks above the
 * stone. Every write is clipped to the chunk box passed to postProcess, because the piece is built
 * chunk by chunk. The variant and base are saved to the tag, so the second constructor can rebuild
 * the piece from saved data.
 */
package de.fenvanix.excaliburstones;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class HolyStonePiece extends StructurePiece {

    private final HolyStoneVariant variant;
    /**
     * The stone's own position, kept apart from the bounding box because the box extends around
     * it.
     */
    private int baseX;
    private int baseY;
    private int baseZ;

    public HolyStonePiece(HolyStoneVariant variant, BlockPos base) {
        // Generation depth 0 and a box sized by boxAround for this variant.
        super(Excaliburstones.HOLY_STONE_PIECE_TYPE.get(), 0, boxAround(variant, base));
        this.variant = variant;
        this.baseX = base.getX();
        this.baseY = base.getY();
        this.baseZ = base.getZ();
    }

    public HolyStonePiece(CompoundTag tag) {
        super(Excaliburstones.HOLY_STONE_PIECE_TYPE.get(), tag);
        // A tag without a variant falls back to cleanstone.
        this.variant = HolyStoneVariant.byName(tag.getStringOr("Variant", "cleanstone"));
        // Missing base keys are rebuilt from the box: minX + 1 and minZ + 1 give the centre column
        // of the compact 3×3 box, whose minY is the base height.
        this.baseX = tag.getIntOr("BaseX", getBoundingBox().minX() + 1);
        this.baseY = tag.getIntOr("BaseY", getBoundingBox().minY());
        this.baseZ = tag.getIntOr("BaseZ", getBoundingBox().minZ() + 1);
    }

    /** Radius of the air chamber above the stone, 0 for the compact shaft variants. */
    private static int chamberRadius(HolyStoneVariant variant) {
        return switch (variant) {
            case DEEPSLATE -> 6;
            case NETHERRACK -> 4;
            default -> 0;
        };
    }

    /**
     * Example: base (10,64,10) with r 0 gives (9,64,9)–(11,67,11); with r 6 it gives
     * (4,63,4)–(16,76,16), so the floor at y−1 and the chamber's top both lie inside.
     */
    private static BoundingBox boxAround(HolyStoneVariant variant, BlockPos base) {
        int r = chamberRadius(variant);
        if (r == 0) {
            return new BoundingBox(base.getX() - 1, base.getY(), base.getZ() - 1,
                    base.getX() + 1, base.getY() + 3, base.getZ() + 1);
        }
        return new BoundingBox(base.getX() - r, base.getY() - 1, base.getZ() - r,
                base.getX() + r, base.getY() + 2 * r, base.getZ() + r);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putString("Variant", variant.getSerializedName());
        tag.putInt("BaseX", baseX);
        tag.putInt("BaseY", baseY);
        tag.putInt("BaseZ", baseZ);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos) {
        BlockPos base = new BlockPos(baseX, baseY, baseZ);
        int radius = chamberRadius(variant);

        // Netherrack gets a netherrack floor; the only other chamber variant, deepslate, gets
        // deepslate.
        if (radius > 0) {
            BlockState wall = (variant == HolyStoneVariant.NETHERRACK
                    ? Blocks.NETHERRACK : Blocks.DEEPSLATE).defaultBlockState();
            carveChamber(level, base, radius, wall, chunkBB);
        } else {
            setAir(level, base.above(1), chunkBB);
            setAir(level, base.above(2), chunkBB);
        }

        // The stone is placed after carving, or the air written at the base layer would overwrite
        // it.
        BlockState stone = Excaliburstones.HOLY_STONE_BLOCKS.get(variant).get().defaultBlockState();
        setBlockIfInside(level, stone, base, chunkBB);

        // Only the chunk pass whose box holds the base has the block entity to fill, so the other
        // chunks never roll a sword for this piece.
        if (chunkBB.isInside(base) && level.getBlockEntity(base) instanceof HolyStoneBlockEntity holyStone) {
            ItemStack sword = SwordLogic.rollNaturalSword(variant, level.registryAccess(), random);
            // An empty roll leaves a stone without a sword.
            if (!sword.isEmpty()) {
                // Passing 0 as the placer's level makes the threshold depend on the sword as
                // SwordLogic computes it.
                holyStone.setSwordDuringWorldGen(sword, SwordLogic.requiredLevel(0, sword));
            }
        }
    }

    /** Carves a spherical air chamber above a disc-shaped floor around the base. */
    private static void carveChamber(WorldGenLevel level, BlockPos base, int radius, BlockState wall, BoundingBox chunkBB) {
        int cx = base.getX();
        int cy = base.getY();
        int cz = base.getZ();
        int r2 = radius * radius;

        // Floor: a disc of wall blocks just below the base
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Example: with radius 4, dx 3 and dz 3 give 18 > 16, so the disc's corners stay
                // untouched.
                if (dx * dx + dz * dz <= r2) {
                    setBlockIfInside(level, wall, new BlockPos(cx + dx, cy - 1, cz + dz), chunkBB);
                }
            }
        }

        // Air sphere cut off at the floor, so the stone on top is reachable
        int centreY = cy + (radius - 3);
        // The sphere's centre sits radius − 3 above the base. With radius 6 at y 64, the centre is
        // 67, the layer at y 64 is cleared out to a horizontal radius of about 5.2, and carving
        // stops at y 73, below the loop's top of 76.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int wy = cy; wy <= cy + 2 * radius; wy++) {
                    int dy = wy - centreY;
                    if (dx * dx + dy * dy + dz * dz <= r2) {
                        setAir(level, new BlockPos(cx + dx, wy, cz + dz), chunkBB);
                    }
                }
            }
        }
    }

    private static void setAir(WorldGenLevel level, BlockPos pos, BoundingBox chunkBB) {
        setBlockIfInside(level, Blocks.AIR.defaultBlockState(), pos, chunkBB);
    }

    private static void setBlockIfInside(WorldGenLevel level, BlockState state, BlockPos pos, BoundingBox chunkBB) {
        // Positions outside the current chunk box are skipped; each neighbouring chunk writes its
        // own share when its pass runs.
        if (chunkBB.isInside(pos)) {
            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }
    }
}
