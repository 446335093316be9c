/*
 * Defines a stone block whose block entity can hold one sword. Right-clicking an empty stone with
 * a sword that its variant accepts moves one item from the held stack into the stone.
 * Right-clicking an occupied stone with an empty hand pulls the sword out, once the player's
 * experience level and any required advancement are met. Sword checks, the required level and the
 * advancement come from SwordLogic, while the sword, level and owner name are kept in
 * HolyStoneBlockEntity. While a sword is inside, the block cannot be mined and resists explosions.
 */
package de.fenvanix.excaliburstones;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class HolyStoneBlock extends BaseEntityBlock {

    /**
     * Pairs the variant with the usual block properties, so a decoded block is rebuilt through the
     * same two-argument constructor.
     */
    public static final MapCodec<HolyStoneBlock> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            HolyStoneVariant.CODEC.fieldOf("variant").forGetter(block -> block.variant),
            propertiesCodec()).apply(instance, HolyStoneBlock::new));

    /**
     * Each variant is registered as its own block, so this field decides which swords the stone
     * accepts and which block name the wrong-variant message shows.
     */
    private final HolyStoneVariant variant;

    public HolyStoneBlock(HolyStoneVariant variant, BlockBehaviour.Properties properties) {
        super(properties);
        this.variant = variant;
    }

    public HolyStoneVariant getVariant() {
        return variant;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HolyStoneBlockEntity(pos, state);
    }

    /**
     * Stone without a sword. Right-clicking with a sword of the matching
     * variant takes it from the held stack and sticks it in the stone.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {
        // PASS lets the game go on with the item's own use when there is no holy stone entity
        // here.
        if (!(level.getBlockEntity(pos) instanceof HolyStoneBlockEntity stone)) {
            return InteractionResult.PASS;
        }
        if (stone.hasSword()) {
            // Occupied: let the empty hand pull the sword
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!SwordLogic.isSword(stack)) {
            return InteractionResult.PASS;
        }
        // A sword this variant cannot hold is refused with a message sent only from the server,
        // and SUCCESS still consumes the click so the item's own use does not run.
        if (!SwordLogic.canVariantHold(variant, stack)) {
            if (!level.isClientSide()) {
                notify(player, Component.translatable(
                        "message.excaliburstones.wrong_variant", Component.translatable(blockNameKey())));
            }
            return InteractionResult.SUCCESS;
        }
        if (!level.isClientSide()) {
            // The threshold is derived from the inserting player's current level together with the
            // sword, so the level needed to pull it depends on who placed it.
            int required = SwordLogic.requiredLevel(player.experienceLevel, stack);
            // setSword stores a one-item copy rather than the held stack itself, so the shrink
            // below removes exactly that item; players with infinite materials keep theirs.
            stone.setSword(stack, required, player.getName().getString());
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(1);
            }
            playInsertSound(level, pos);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Stone with a sword. Checks level (and advancement) requirements, then
     * extracts the sword into the inventory, or drops it if the inventory is full.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
            Player player, BlockHitResult hitResult) {
        // Nothing to pull: an empty stone, or no holy stone entity, passes the click on.
        if (!(level.getBlockEntity(pos) instanceof HolyStoneBlockEntity stone) || !stone.hasSword()) {
            return InteractionResult.PASS;
        }
        // The client only reports success; every check and the extraction run on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        ItemStack sword = stone.getSword();
        // Example: required level 30 and player level 29 are refused with a message showing 30;
        // players with infinite materials skip both this and the advancement check.
        if (player.experienceLevel < stone.getRequiredLevel() && !player.hasInfiniteMaterials()) {
            notify(player, Component.translatable(
                    "message.excaliburstones.need_level", stone.getRequiredLevel()));
            return InteractionResult.SUCCESS;
        }
        // A null id means the sword needs no advancement; the check can only run for a
        // ServerPlayer, whose advancement progress is on the server.
        Identifier requiredAdvancement = SwordLogic.requiredAdvancement(sword);
        if (requiredAdvancement != null && player instanceof ServerPlayer serverPlayer
                && !player.hasInfiniteMaterials()) {
            Component missing = missingAdvancementTitle(serverPlayer, requiredAdvancement);
            if (missing != null) {
                notify(player, Component.translatable("message.excaliburstones.need_advancement", missing));
                return InteractionResult.SUCCESS;
            }
        }

        // removeSword resets the stone before the item is handed over, so the stone is empty
        // whether the sword goes to the inventory or is dropped.
        ItemStack removed = stone.removeSword();
        // Inventory full: drop the sword instead of losing it
        if (!player.addItem(removed)) {
            player.drop(removed, false);
        }
        playPullSound(level, pos);
        return InteractionResult.SUCCESS;
    }

    /**
     * The true flag shows the message in the action bar; for a non-server player nothing is sent.
     */
    private static void notify(Player player, Component message) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(message, true);
        }
    }

    /**
     * The advancement's title component if the player has not done it yet,
     * {@code null} if it is done (or does not exist).
     */
    private static Component missingAdvancementTitle(ServerPlayer player, Identifier advancementId) {
        // Without a server no lookup is possible, and null tells the caller nothing is missing.
        MinecraftServer server = player.level().getServer();
        if (server == null) {
            return null;
        }
        var advancement = server.getAdvancements().get(advancementId);
        // An unknown advancement id also yields null, so it never blocks extraction.
        if (advancement == null || player.getAdvancements().getOrStartProgress(advancement).isDone()) {
            return null;
        }
        // Advancements with no display info fall back to their raw id as literal text.
        return advancement.value().display()
                .map(info -> info.getTitle())
                .orElse(Component.literal(advancementId.toString()));
    }

    /** An occupied stone cannot be mined */
    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Zero progress means mining never advances while a sword is inside; an empty stone mines
        // like its registered strength of 2.0.
        return isOccupied(level, pos) ? 0.0f : super.getDestroyProgress(state, player, level, pos);
    }

    /** An occupied stone withstands explosions */
    @Override
    public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        // An empty stone falls back to the resistance of 6.0 set at registration.
        return isOccupied(level, pos) ? 3_600_000.0f : super.getExplosionResistance(state, level, pos, explosion);
    }

    /**
     * False when the entity is missing or empty; shared by the mining and explosion hooks.
     */
    private static boolean isOccupied(BlockGetter level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof HolyStoneBlockEntity stone && stone.hasSword();
    }

    /**
     * Builds "block.excaliburstones." plus the variant's block name, the translation key used as
     * the argument of the wrong-variant message.
     */
    private String blockNameKey() {
        return "block." + Excaliburstones.MODID + "." + variant.blockName();
    }

    /**
     * A null player sends the sound to every nearby client, including the one who clicked.
     */
    private static void playInsertSound(Level level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.ANVIL_PLACE, SoundSource.BLOCKS, 0.6f, 1.4f);
    }

    private static void playPullSound(Level level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.8f, 0.8f);
    }
}
