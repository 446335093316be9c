/*
 * Stores one sword per stone, together with the experience level needed to pull it and the name of
 * whoever placed it. It saves these values and mirrors them to clients. Player changes go through
 * setSword and removeSword, which mark the entity dirty and push a block update so clients see the
 * new state. World generation uses setSwordDuringWorldGen, which only marks it dirty. The update
 * packet and tag reuse the saved fields, so clients get the same data that is written to disk.
 */
package de.fenvanix.excaliburstones;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Holds the single sword inside a holy stone block.
 */
public class HolyStoneBlockEntity extends BlockEntity {

    /**
     * An empty stack means no sword; hasSword relies on this instead of a separate flag.
     */
    private ItemStack sword = ItemStack.EMPTY;
    private int requiredLevel = 0;
    private String ownerName = "";

    public HolyStoneBlockEntity(BlockPos pos, BlockState state) {
        super(Excaliburstones.HOLY_STONE_BE.get(), pos, state);
    }

    public boolean hasSword() {
        return !sword.isEmpty();
    }

    public ItemStack getSword() {
        return sword;
    }

    public int getRequiredLevel() {
        return requiredLevel;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Places a sword and sends the change to clients.
     */
    public void setSword(ItemStack stack, int requiredLevel, String ownerName) {
        // Only one item is kept and the caller's stack is not held, so shrinking the held stack is
        // left to the caller.
        this.sword = stack.copyWithCount(1);
        this.requiredLevel = requiredLevel;
        this.ownerName = ownerName;
        markUpdated();
    }

    /**
     * Places a naturally generated sword during chunk generation. Does not send
     * a block update — the enclosing chunk is only transferred once the
     * generation is finished.
     */
    public void setSwordDuringWorldGen(ItemStack stack, int requiredLevel) {
        this.sword = stack.copyWithCount(1);
        this.requiredLevel = requiredLevel;
        // Naturally generated swords record "Nature" as their owner.
        this.ownerName = "Nature";
        setChanged();
    }

    /**
     * Extracts the sword and resets the block entity to an empty stone.
     */
    public ItemStack removeSword() {
        // Returns the stored stack itself, then clears every field so the stone reads as empty at
        // once.
        ItemStack removed = sword;
        sword = ItemStack.EMPTY;
        requiredLevel = 0;
        ownerName = "";
        markUpdated();
        return removed;
    }

    private void markUpdated() {
        setChanged();
        // Before the entity is placed in a level, only the dirty flag is set and no update is
        // sent.
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty sword is not written at all; on load the missing key reads back as EMPTY, and
        // the level and owner default to 0 and "".
        if (!sword.isEmpty()) {
            output.store("Sword", ItemStack.CODEC, sword);
        }
        output.putInt("RequiredLevel", requiredLevel);
        output.putString("OwnerName", ownerName);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        sword = input.read("Sword", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        requiredLevel = input.getIntOr("RequiredLevel", 0);
        ownerName = input.getStringOr("OwnerName", "");
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Initial chunk data carries the full saved fields, so clients that load the chunk later
        // also see the sword.
        return saveWithoutMetadata(registries);
    }
}
