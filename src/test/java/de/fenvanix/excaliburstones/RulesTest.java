/*
 * Checks the rules beneath the jobs: what counts as a sword, which variant an attack damage falls
 * into, when inserting and pulling are refused, how natural rolls behave before any pool rebuild,
 * where each variant finds a spot to generate, and how a structure piece round-trips through its
 * tag. The tests reuse JobsTest's helpers and shared registries, so items registered there stay
 * visible here.
 */
package de.fenvanix.excaliburstones;

import static de.fenvanix.excaliburstones.JobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.Structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;
import org.junit.jupiter.api.*;

/** The rules, branches and error paths that the jobs rest on. No test here rebuilds the natural pools. */
class RulesTest {
    /**
     * Loads the mod before any test here, so the holy stone blocks and registers exist even when
     * this class runs on its own.
     */
    @BeforeAll
    static void loadTheMod() { example.Start.load(); }

    @Test
    void whatCountsAsASword() {
        // Items named "sword" or ending in "_sword" count as swords even without any attack
        // modifier.
        for (String path : List.of("sword", "ruby_sword")) assertTrue(SwordLogic.isSword(new ItemStack(item(path, null))), path);
        assertTrue(SwordLogic.isSword(new ItemStack(item("katana", 5.0))));
        // These names are refused even with an attack-damage modifier, unlike "katana" above.
        for (String path : List.of("battle_axe", "war_pickaxe", "big_shovel", "scythe_hoe", "mace")) {
            assertFalse(SwordLogic.isSword(new ItemStack(item(path, 5.0))), path);
        }
        assertFalse(SwordLogic.isSword(stack("stick")));
        assertFalse(SwordLogic.isSword(stack("iron_axe")));
        assertFalse(SwordLogic.isSword(ItemStack.EMPTY));
    }

    @Test
    void variantByAttackDamageBandAndFixedVanillaVariant() {
        // Each band boundary is checked from both sides: below 6 is cleanstone, 6 up to below 7
        // deepslate, 7 up to below 9 netherrack, and 9 or more endstone.
        assertEquals(List.of(HolyStoneVariant.CLEANSTONE, HolyStoneVariant.DEEPSLATE, HolyStoneVariant.DEEPSLATE, HolyStoneVariant.NETHERRACK,
                        HolyStoneVariant.NETHERRACK, HolyStoneVariant.ENDSTONE),
                List.of(5.99f, 6f, 6.99f, 7f, 8.99f, 9f).stream().map(HolyStoneVariant::byAttackDamage).toList());
        assertEquals(HolyStoneVariant.ENDSTONE, SwordLogic.classify(stack("netherite_sword")));
    }

    @Test
    void insertIsRefusedForNonSwordsWrongVariantsAndOnTheClient() {
        Level level = new Level(false);
        HolyStoneBlockEntity stone = stone(level, HolyStoneVariant.CLEANSTONE);
        ServerPlayer player = player(level, 5);
        assertEquals(InteractionResult.PASS, use(stone, stack("stick"), player));
        ItemStack iron = stack("iron_sword");
        // A sword of the wrong band still returns SUCCESS, but it only sends the wrong_variant
        // message and leaves the stack untouched.
        assertEquals(InteractionResult.SUCCESS, use(stone, iron, player));
        assertEquals("message.excaliburstones.wrong_variant[block.excaliburstones.holy_stone_cleanstone]", player.messages.get(0).getString());
        assertEquals(1, iron.getCount());
        Level client = new Level(true);
        // On the client the click reports SUCCESS but stores nothing.
        assertEquals(InteractionResult.SUCCESS, use(stone(client, HolyStoneVariant.CLEANSTONE), stack("wooden_sword"), player(client, 5)));
        assertFalse(((HolyStoneBlockEntity) client.getBlockEntity(POS)).hasSword());
        assertFalse(stone.hasSword());
        // With infinite materials the sword is stored but the held stack keeps its count of 1.
        player.infiniteMaterials = true;
        ItemStack wooden = stack("wooden_sword");
        use(stone, wooden, player);
        assertEquals(List.of(true, 1), List.of(stone.hasSword(), wooden.getCount()));
    }

    @Test
    void pullIsRefusedBelowTheLevelOrWithoutTheAdvancementUnlessInfinite() {
        Level level = new Level(false);
        HolyStoneBlockEntity stone = stone(level, HolyStoneVariant.ENDSTONE);
        stone.setSword(stack("netherite_sword"), 30, "Arthur");
        ServerPlayer player = player(level, 29);
        // Level 29 against the required 30 gives need_level; at level 30 the endstone stone still
        // asks for the nether root advancement.
        use(stone, null, player);
        player.experienceLevel = 30;
        use(stone, null, player);
        assertEquals(List.of("message.excaliburstones.need_level[30]", "message.excaliburstones.need_advancement[advancements.nether.root.title]"),
                player.messages.stream().map(m -> m.getString()).toList());
        assertTrue(stone.hasSword());
        player.advancementsDone.add(Identifier.withDefaultNamespace("nether/root"));
        // Thirty-six sticks fill the inventory, so the pulled sword must be dropped instead, as
        // one drop.
        for (int i = 0; i < 36; i++) player.inventory.add(stack("stick"));
        use(stone, null, player);
        assertEquals(List.of(false, 1), List.of(stone.hasSword(), player.dropped.size()));
        ServerPlayer creative = player(level, 0);
        // Infinite materials skip both the level check and the advancement check.
        creative.infiniteMaterials = true;
        stone.setSword(stack("netherite_sword"), 30, "Arthur");
        use(stone, null, creative);
        assertFalse(stone.hasSword());
    }

    @Test
    void poolsBeforeARebuildAreTheFixedVanillaSwordsAndRollsAreNeverCursed() {
        // ruby_blade is registered but no rebuild follows, so netherrack rolls still give only the
        // vanilla diamond sword.
        item("ruby_blade", 7.0);
        WorldgenRandom random = new WorldgenRandom(3);
        Set<Item> rolled = new HashSet<>();
        int enchanted = 0;
        for (int i = 0; i < 60; i++) {
            ItemStack sword = SwordLogic.rollNaturalSword(HolyStoneVariant.NETHERRACK, REGISTRIES, random);
            rolled.add(sword.getItem());
            enchanted += SwordLogic.totalEnchantLevels(sword);
            // No rolled enchantment may carry the curse tag, and over 60 rolls at least one level
            // must be added.
            sword.getEnchantments().entrySet().forEach(e -> assertFalse(e.getKey().is(EnchantmentTags.CURSE)));
        }
        assertEquals(Set.of(stack("diamond_sword").getItem()), rolled);
        assertTrue(enchanted > 0);
    }

    /**
     * Chunk (1, 2) puts the candidate column at x 1 × 16 + 8 = 24 and z 2 × 16 + 8 = 40.
     */
    static Optional<GenerationStub> spot(HolyStoneVariant variant, int minY, BlockState... column) {
        return new HolyStoneStructure(new StructureSettings(), variant).findGenerationPoint(new GenerationContext(new ChunkPos(1, 2),
                new ChunkGenerator(minY, column), () -> minY, new RandomState(), new WorldgenRandom(5)));
    }

    @Test
    void eachVariantFindsItsSpot() {
        BlockState rock = Blocks.NETHERRACK.defaultBlockState(), air = Blocks.AIR.defaultBlockState();
        BlockState[] cavern = new BlockState[128];
        Arrays.fill(cavern, rock);
        // Air fills y 30 to 39 inside otherwise solid netherrack.
        Arrays.fill(cavern, 30, 40, air);
        // Netherrack settles on the cavern floor, at the lowest air block, y 30.
        assertEquals(new BlockPos(24, 30, 40), spot(HolyStoneVariant.NETHERRACK, 0, cavern).orElseThrow().position());
        // A column with no air gives no spot.
        assertEquals(Optional.empty(), spot(HolyStoneVariant.NETHERRACK, 0, rock, rock));
        // Cleanstone goes on top of the column, at y 128, just above its last block at 127.
        assertEquals(new BlockPos(24, 128, 40), spot(HolyStoneVariant.CLEANSTONE, 0, cavern).orElseThrow().position());
        // Endstone needs something solid, so an all-air column gives nothing.
        assertEquals(Optional.empty(), spot(HolyStoneVariant.ENDSTONE, 0, air, air));
        int y = spot(HolyStoneVariant.DEEPSLATE, -64).orElseThrow().position().getY();
        assertTrue(y >= -50 && y < 4);
        // An empty column from y -64 gives a deepslate y between -50 and 3; with a minimum of 0 no
        // spot is found.
        assertEquals(Optional.empty(), spot(HolyStoneVariant.DEEPSLATE, 0));
    }

    @Test
    void pieceSavesAndLoadsItsVariantAndBase() {
        var context = new StructurePieceSerializationContext();
        CompoundTag saved = new HolyStonePiece(HolyStoneVariant.NETHERRACK, new BlockPos(3, 40, -7)).createTag(context);
        assertEquals(saved, Excaliburstones.HOLY_STONE_PIECE_TYPE.get().load(context, saved).createTag(context));
        // The tag stores the variant by its serialized name and the base as three separate
        // integers.
        assertEquals(List.of("netherrack", 3, 40, -7), List.of(saved.get("Variant"), saved.get("BaseX"), saved.get("BaseY"), saved.get("BaseZ")));
    }
}
