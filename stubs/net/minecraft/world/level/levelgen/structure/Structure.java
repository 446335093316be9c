// Stand-in for Minecraft's Structure: finds where it generates and hands on its pieces.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected Structure(StructureSettings settings) {}

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
        // Yields empty settings whatever the data here; Minecraft's settings codec reads biomes,
        // spawn overrides, generation step and terrain adaptation.
        return new RecordCodecBuilder<>(s -> new StructureSettings(), fields -> new StructureSettings());
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);
    public abstract StructureType<?> type();

    public record StructureSettings() {}
    public record GenerationContext(ChunkPos chunkPos, ChunkGenerator chunkGenerator, LevelHeightAccessor heightAccessor, RandomState randomState, WorldgenRandom random) {}
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {}
}
