/*
 * Exercises the mod end to end after a single load. START loads the mod as the game would, and the
 * tests reach its registries, mod bus and config container through it. The helpers place a holy
 * stone at a fixed position in a fresh test level, build players with a chosen experience level,
 * and right-click the stone with a stack or with an empty hand, so each test reads as a sequence
 * of game actions. The tests cover registration, the creative tabs, inserting and pulling swords,
 * protecting an occupied stone, saving and syncing, the natural sword pools, world generation,
 * client setup and the sword renderer.
 */
package de.fenvanix.excaliburstones;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import de.fenvanix.excaliburstones.client.HolyStoneRenderState;
import example.Start;
import java.io.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.item.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.Structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;
import net.minecraft.world.level.material.*;
import net.neoforged.fml.config.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.server.*;
import org.joml.*;
import org.junit.jupiter.api.*;

/** One test per job the mod does, through the mod as the game loads it. */
class JobsTest {
    /**
     * Loading runs once, when this class initializes, and the other static fields and helpers rely
     * on the mod's registers being filled by then.
     */
    static final Start START = Start.load();
    static final BlockPos POS = new BlockPos(0, 64, 0);
    static final RegistryAccess REGISTRIES = new Level(false).registryAccess();

    /**
     * The path is looked up under the default namespace, so "diamond_sword" names the vanilla
     * item.
     */
    static ItemStack stack(String path) { return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path))); }

    /**
     * ItemStack.enchant takes a Holder, so the registry value is wrapped after lookup.
     */
    static Holder<Enchantment> enchantment(String path) {
        Registry<Enchantment> enchantments = BuiltInRegistries.get(Registries.ENCHANTMENT);
        return enchantments.wrapAsHolder(enchantments.getValue(Identifier.withDefaultNamespace(path)));
    }

    /** Registers a test item, a weapon with the given attack-damage modifier when that is not null. */
    static Item item(String path, Double attackDamage) {
        Item.Properties properties = new Item.Properties();
        // WEAPON and a main-hand ATTACK_DAMAGE modifier are only set for a non-null damage, so a
        // null argument gives a plain item that has only its registered name to go by.
        if (attackDamage != null) properties.component(DataComponents.WEAPON, 1).component(DataComponents.ATTRIBUTE_MODIFIERS,
                new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, attackDamage, EquipmentSlot.MAINHAND))));
        Item item = new Item(properties);
        // Registration goes into the shared item registry under the "test" namespace, so the item
        // stays visible to every later test in the same run.
        BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("test", path), item);
        return item;
    }

    static HolyStoneBlock block(HolyStoneVariant variant) { return Excaliburstones.HOLY_STONE_BLOCKS.get(variant).get(); }

    static HolyStoneBlockEntity stone(Level level, HolyStoneVariant variant) {
        // The cast below relies on placing the block at POS having created its
        // HolyStoneBlockEntity.
        level.setBlock(POS, block(variant).defaultBlockState(), Block.UPDATE_ALL);
        return (HolyStoneBlockEntity) level.getBlockEntity(POS);
    }

    /** Right-clicks the stone with the stack, or with an empty hand when it is null. */
    static InteractionResult use(HolyStoneBlockEntity stone, ItemStack stack, Player player) {
        HolyStoneBlock block = (HolyStoneBlock) stone.getBlockState().getBlock();
        // Both paths pass a null hit result, so the block's handlers must not need one.
        return stack == null ? block.useWithoutItem(stone.getBlockState(), stone.getLevel(), POS, player, null)
                : block.useItemOn(stack, stone.getBlockState(), stone.getLevel(), POS, player, InteractionHand.MAIN_HAND, null);
    }

    static ServerPlayer player(Level level, int experienceLevel) {
        ServerPlayer player = new ServerPlayer(level, "Arthur");
        // The level is set directly, so level checks in the block can be tested at exact
        // thresholds.
        player.experienceLevel = experienceLevel;
        return player;
    }

    @Test
    void modStartHandsOnItsRegistersAndConfig() {
        // The COMMON slot must hold the very same spec object, which shows the mod handed over
        // Config.SPEC rather than a copy.
        assertSame(Config.SPEC, START.container().configs.get(ModConfig.Type.COMMON));
        // Each get() throws if its deferred entry was never filled, so this checks that all the
        // registers were attached to the mod bus.
        assertDoesNotThrow(() -> List.of(Excaliburstones.HOLY_STONE_BE.get(), Excaliburstones.HOLY_STONE_STRUCTURE_TYPE.get(),
                Excaliburstones.HOLY_STONE_PIECE_TYPE.get(), Excaliburstones.EXCALIBURSTONES_TAB.get(), block(HolyStoneVariant.ENDSTONE),
                Excaliburstones.HOLY_STONE_ITEMS.get(HolyStoneVariant.ENDSTONE).get()));
    }

    @Test
    void registrationCreatesBlocksItemsTypesAndTab() {
        // The colours are indexed by variant ordinal, so this test fixes the enum order as the one
        // whose colours are stone, deepslate, nether and sand.
        List<MapColor> colours = List.of(MapColor.STONE, MapColor.DEEPSLATE, MapColor.NETHER, MapColor.SAND);
        List<Item> items = new ArrayList<>();
        for (HolyStoneVariant variant : HolyStoneVariant.values()) {
            Identifier id = Identifier.fromNamespaceAndPath("excaliburstones", "holy_stone_" + variant.getSerializedName());
            Block block = BuiltInRegistries.<Block>get(Registries.BLOCK).getValue(id);
            var p = block.properties();
            // All four variants must share hardness 2.0, explosion resistance 6.0 and the need for
            // the correct tool.
            assertEquals(List.of(colours.get(variant.ordinal()), SoundType.STONE, 2.0f, 6.0f, true),
                    List.of(p.mapColor, p.soundType, p.destroyTime, p.explosionResistance, p.requiresCorrectToolForDrops));
            assertSame(block, ((BlockItem) BuiltInRegistries.ITEM.getValue(id)).getBlock());
            // The one block entity type must accept every variant's block, or placing that variant
            // would create no entity.
            assertTrue(Excaliburstones.HOLY_STONE_BE.get().isValid(block.defaultBlockState()));
            items.add(BuiltInRegistries.ITEM.getValue(id));
        }
        assertSame(HolyStoneStructure.CODEC, Excaliburstones.HOLY_STONE_STRUCTURE_TYPE.get().codec());
        assertNotNull(BuiltInRegistries.get(Registries.STRUCTURE_PIECE).getValue(Identifier.fromNamespaceAndPath("excaliburstones", "holy_stone")));
        CreativeModeTab tab = BuiltInRegistries.<CreativeModeTab>get(Registries.CREATIVE_MODE_TAB)
                .getValue(Identifier.fromNamespaceAndPath("excaliburstones", "excaliburstones_tab"));
        assertEquals("itemGroup.excaliburstones", tab.title.getString());
        assertEquals(List.of(CreativeModeTabs.COMBAT), tab.tabsBefore);
        // The tab icon is the fourth item in variant order.
        assertSame(items.get(3), tab.icon.get().getItem());
        // The tab lists the four block items exactly, in variant order.
        assertEquals(items, tab.getDisplayItems());
    }

    @Test
    void buildingBlocksTabGetsTheFourItemsOnly() {
        // The mod's listener adds to the building-blocks tab the same list its own tab shows, and
        // adds nothing when the combat tab is built.
        var buildingBlocks = START.modBus().post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.BUILDING_BLOCKS));
        assertEquals(Excaliburstones.EXCALIBURSTONES_TAB.get().getDisplayItems(), buildingBlocks.accepted);
        assertEquals(List.of(), START.modBus().post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT)).accepted);
    }

    @Test
    void insertStoresTheSwordWithItsRequiredLevel() {
        Level level = new Level(false);
        HolyStoneBlockEntity stone = stone(level, HolyStoneVariant.NETHERRACK);
        ItemStack sword = stack("diamond_sword");
        sword.enchant(enchantment("sharpness"), 2);
        sword.enchant(enchantment("looting"), 1);
        // The player is at level 10, and the insert must still succeed even though the stored
        // required level ends up above that.
        assertEquals(InteractionResult.SUCCESS, use(stone, sword, player(level, 10)));
        // The expected value is written in parts, 10 + 5 × 3 + 2 × 7 = 39; the 3 equals the
        // sharpness 2 plus looting 1 put on above.
        assertEquals(10 + 5 * 3 + 2 * 7, stone.getRequiredLevel());
        assertEquals("Arthur", stone.getOwnerName());
        assertEquals(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("diamond_sword")), stone.getSword().getItem());
        // Inserting takes the whole held stack, leaving it empty.
        assertTrue(sword.isEmpty());
        assertEquals(List.of(SoundEvents.ANVIL_PLACE), level.sounds);
        // Exactly one sound and one block update at POS show the insert notifies the level once.
        assertEquals(List.of(POS), level.blockUpdates);
        // A full stone refuses a second sword with TRY_WITH_EMPTY_HAND, so the game goes on to the
        // empty-hand pull.
        assertEquals(InteractionResult.TRY_WITH_EMPTY_HAND, use(stone, stack("diamond_sword"), player(level, 10)));
    }

    @Test
    void pullGivesTheSwordToAWorthyPlayer() {
        Level level = new Level(false);
        HolyStoneBlockEntity stone = stone(level, HolyStoneVariant.DEEPSLATE);
        stone.setSword(stack("iron_sword"), 12, "Nature");
        // The player's level equals the required 12 exactly, so reaching the level is enough to
        // pull.
        ServerPlayer player = player(level, 12);
        assertEquals(InteractionResult.SUCCESS, use(stone, null, player));
        // With an empty inventory the pulled sword lands in slot 0.
        assertEquals("iron_sword", SwordLogic.idOf(player.inventory.get(0)).getPath());
        assertFalse(stone.hasSword());
        // The pickup sound must be the last sound played.
        assertEquals(SoundEvents.ITEM_PICKUP, level.sounds.get(level.sounds.size() - 1));
    }

    @Test
    void occupiedStoneIsProtectedAndEmptyStoneIsNot() {
        Level level = new Level(false);
        HolyStoneBlockEntity stone = stone(level, HolyStoneVariant.CLEANSTONE);
        HolyStoneBlock block = block(HolyStoneVariant.CLEANSTONE);
        BlockState state = stone.getBlockState();
        // An empty stone breaks like its properties say: 1 / hardness 2.0 / 30, about 0.0167 per
        // tick.
        assertEquals(1.0f / 2.0f / 30, block.getDestroyProgress(state, player(level, 0), level, POS));
        assertEquals(6.0f, block.getExplosionResistance(state, level, POS, null));
        stone.setSword(stack("wooden_sword"), 1, "Nature");
        // Once a sword is inside, progress is 0 and explosion resistance rises from 6 to
        // 3,600,000, so the stone can neither be mined nor blown up.
        assertEquals(0.0f, block.getDestroyProgress(state, player(level, 0), level, POS));
        assertEquals(3_600_000.0f, block.getExplosionResistance(state, level, POS, null));
    }

    @Test
    void blockEntitySavesLoadsAndSyncs() {
        Level server = new Level(false), client = new Level(true);
        HolyStoneBlockEntity stone = stone(server, HolyStoneVariant.NETHERRACK);
        ItemStack sword = stack("diamond_sword");
        sword.enchant(enchantment("sharpness"), 4);
        stone.setSword(sword, 42, "Arthur");
        HolyStoneBlockEntity copy = stone(client, HolyStoneVariant.NETHERRACK);
        // The update packet's tag is loaded into a stone in a client level, the way a sync reaches
        // the client.
        copy.loadWithComponents(((ClientboundBlockEntityDataPacket) stone.getUpdatePacket()).tag());
        assertEquals(List.of(sword.getItem(), 4, 42, "Arthur"),
                List.of(copy.getSword().getItem(), SwordLogic.totalEnchantLevels(copy.getSword()), copy.getRequiredLevel(), copy.getOwnerName()));
        // Loading a tag with no sword must clear the copy's sword rather than keep the old one.
        copy.loadWithComponents(new CompoundTag());
        assertFalse(copy.hasSword());
    }

    @Test
    void poolsAreRebuiltFromTheItemRegistryBeforeTheServerStarts() {
        Item blade = item("ruby_blade", 7.0);
        // This event makes the mod rebuild its natural pools from the item registry, which now
        // holds ruby_blade.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        Set<Item> netherrack = new HashSet<>(), cleanstone = new HashSet<>();
        WorldgenRandom random = new WorldgenRandom(1);
        // Forty rolls with seed 1 must reach every item in each pool; ruby_blade's damage of 7.0
        // puts it in the netherrack band next to the diamond sword.
        for (int i = 0; i < 40; i++) {
            netherrack.add(SwordLogic.rollNaturalSword(HolyStoneVariant.NETHERRACK, REGISTRIES, random).getItem());
            cleanstone.add(SwordLogic.rollNaturalSword(HolyStoneVariant.CLEANSTONE, REGISTRIES, random).getItem());
        }
        assertEquals(Set.of(blade, stack("diamond_sword").getItem()), netherrack);
        assertEquals(Set.of(stack("wooden_sword").getItem(), stack("stone_sword").getItem(), stack("golden_sword").getItem()), cleanstone);
    }

    @Test
    void worldGenerationPlacesADeepslateStoneWithARolledSword() {
        // The structure is decoded from plain map data, as a data-driven structure file would
        // supply it.
        HolyStoneStructure structure = HolyStoneStructure.CODEC.decode(Map.of("variant", "deepslate"));
        BlockState[] rock = new BlockState[128];
        Arrays.fill(rock, Blocks.STONE.defaultBlockState());
        // The column holds 128 stone blocks from y -64, so it is solid up to y 63.
        ChunkGenerator generator = new ChunkGenerator(-64, rock);
        WorldgenRandom random = new WorldgenRandom(7);
        var stub = structure.findGenerationPoint(new GenerationContext(new ChunkPos(0, 0), generator, () -> -64, new RandomState(), random)).orElseThrow();
        BlockPos base = stub.position();
        // A deepslate stone is placed at a y from -50 up to 3.
        assertTrue(base.getY() >= -50 && base.getY() < 4);
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.generator().accept(builder);
        Level level = new Level(false);
        // The bounding box of ±32 around the origin covers the whole piece, so no part of it is
        // clipped.
        builder.pieces.get(0).postProcess(level, null, generator, random, new BoundingBox(-32, -64, -32, 32, 64, 32), new ChunkPos(0, 0), base);
        assertSame(block(HolyStoneVariant.DEEPSLATE), level.getBlockState(base).getBlock());
        // Deepslate one block below and six blocks out along x shows the platform reaches that
        // far.
        assertSame(Blocks.DEEPSLATE, level.getBlockState(new BlockPos(base.getX() + 6, base.getY() - 1, base.getZ())).getBlock());
        // Three blocks above the stone must be air, leaving room for the sword.
        assertTrue(level.getBlockState(base.above(3)).isAir());
        HolyStoneBlockEntity stone = (HolyStoneBlockEntity) level.getBlockEntity(base);
        // With seed 7 the deepslate pool yields an iron sword.
        assertSame(stack("iron_sword").getItem(), stone.getSword().getItem());
        // A rolled sword's level is requiredLevel with 0 as the first argument, and its owner is
        // "Nature".
        assertEquals(SwordLogic.requiredLevel(0, stone.getSword()), stone.getRequiredLevel());
        assertEquals("Nature", stone.getOwnerName());
    }

    @Test
    void clientStartRegistersConfigScreenLogsUserAndRenderer() {
        var factory = (IConfigScreenFactory) START.container().extensionPoints.get(IConfigScreenFactory.class);
        assertSame(START.container(), ((ConfigurationScreen) factory.createScreen(START.container(), null)).mod);
        // System.err is swapped to capture the client-setup log, and the finally block restores it
        // even if the post throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            START.modBus().post(new FMLClientSetupEvent());
        } finally {
            System.setErr(err);
        }
        // The setup handler must log the signed-in user's name after the "MINECRAFT NAME >> "
        // prefix.
        assertTrue(log.toString().contains("MINECRAFT NAME >> " + System.getProperty("user.name")));
        var renderers = START.modBus().post(new EntityRenderersEvent.RegisterRenderers());
        assertNotNull(renderers.blockEntityRenderers.get(Excaliburstones.HOLY_STONE_BE.get()));
    }

    @SuppressWarnings("unchecked")
    static SubmitNodeCollector render(HolyStoneBlockEntity stone) {
        // The provider is taken from a fresh RegisterRenderers post, so each render builds a new
        // renderer through the mod's own registration.
        var provider = (BlockEntityRendererProvider<HolyStoneBlockEntity, HolyStoneRenderState>) START.modBus()
                .post(new EntityRenderersEvent.RegisterRenderers()).blockEntityRenderers.get(Excaliburstones.HOLY_STONE_BE.get());
        var renderer = provider.create(new BlockEntityRendererProvider.Context(new ItemModelResolver()));
        HolyStoneRenderState state = renderer.createRenderState();
        // Partial ticks 0 and a null camera and crumbling overlay are passed, so extraction must
        // not need them.
        renderer.extractRenderState(stone, state, 0, null, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, null);
        return collector;
    }

    @Test
    void rendererDrawsTheSwordAboveTheStone() {
        Level level = new Level(true);
        HolyStoneBlockEntity stone = stone(level, HolyStoneVariant.ENDSTONE);
        // A stone without a sword submits nothing to draw.
        assertEquals(List.of(), render(stone).items);
        stone.setSword(stack("netherite_sword"), 30, "Arthur");
        // Light is set on the block above the stone, which the renderer is expected to sample.
        level.blockLight.put(POS.above(), 9);
        var submitted = render(stone).items.get(0);
        assertSame(stone.getSword(), submitted.stack());
        // Packed light is block light in bits 4 and up plus sky light at bit 20: 9 << 4 = 144 and
        // 15 << 20 = 15,728,640, giving 15,728,784.
        assertEquals(9 << 4 | 15 << 20, submitted.lightCoords());
        assertEquals(OverlayTexture.NO_OVERLAY, submitted.overlayCoords());
        // The sword is centred over the block 1.25 up, tilted 135 degrees about Z and scaled to
        // 0.85; the comparison allows 1e-6 of error per element.
        Matrix4f expected = new Matrix4f().translate(0.5f, 1.25f, 0.5f).rotate(Axis.ZP.rotationDegrees(135)).scale(0.85f);
        assertTrue(expected.equals(submitted.pose(), 1e-6f));
    }
}
