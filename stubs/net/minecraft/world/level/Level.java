// Stand-in for Minecraft's Level: keeps block states, block entities, light, sounds played and block updates sent.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Minecraft's Level does not implement WorldGenLevel; this stub lets one object serve both roles.
 */
public class Level implements WorldGenLevel {
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<BlockPos> blockUpdates = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final boolean clientSide;
    private final MinecraftServer server;

    public Level(boolean clientSide) { this.clientSide = clientSide; server = clientSide ? null : new MinecraftServer(); }

    public boolean isClientSide() { return clientSide; }
    public MinecraftServer getServer() { return server; }
    public RegistryAccess registryAccess() { return new RegistryAccess() {}; }
    public int getBlockLight(BlockPos pos) { return blockLight.getOrDefault(pos, 0); }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Ignores flags, sends no neighbour updates and always reports success here; Minecraft returns
     * false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        states.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof BaseEntityBlock block) {
            BlockEntity blockEntity = block.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { blockUpdates.add(pos); }
}
