// Stand-in for Minecraft's StructurePiece: a bounding box that it writes to and reads from its tag.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.*;

public abstract class StructurePiece {
    private final BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) { this.boundingBox = boundingBox; }
    @SuppressWarnings("unchecked")
    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        List<Integer> b = (List<Integer>) tag.get("BB");
        boundingBox = new BoundingBox(b.get(0), b.get(1), b.get(2), b.get(3), b.get(4), b.get(5));
    }

    public BoundingBox getBoundingBox() { return boundingBox; }

    /**
     * Writes only the box and subclass data here; Minecraft also saves the piece type id,
     * orientation and generation depth.
     */
    public CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        BoundingBox b = boundingBox;
        tag.put("BB", List.of(b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()));
        addAdditionalSaveData(context, tag);
        return tag;
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);
    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos);
}
