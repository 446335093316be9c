package de.fenvanix.excaliburstones;

import com.mojang.logging.LogUtils;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(Excaliburstones.MODID)
public class Excaliburstones {

    public static final String MODID = "excaliburstones";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries added to these registers only take effect once the register is attached to the mod
     * bus in the constructor.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /** Deferred registers for the block entity and world-gen structure */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, MODID);
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, MODID);

    /** One block + block item per variant, created in variant order */
    public static final Map<HolyStoneVariant, DeferredBlock<HolyStoneBlock>> HOLY_STONE_BLOCKS =
            new EnumMap<>(HolyStoneVariant.class);

    public static final Map<HolyStoneVariant, DeferredItem<?>> HOLY_STONE_ITEMS =
            new EnumMap<>(HolyStoneVariant.class);

    // Registers the block and its block item for every variant
    static {
        // Runs at class load, before the constructor attaches BLOCKS and ITEMS to the bus. EnumMap
        // iteration follows variant declaration order, so every later loop over these maps uses
        // that order.
        for (HolyStoneVariant variant : HolyStoneVariant.values()) {
            DeferredBlock<HolyStoneBlock> block = BLOCKS.registerBlock(variant.blockName(),
                    properties -> new HolyStoneBlock(variant, properties),
                    properties -> properties.mapColor(mapColorFor(variant))
                            .sound(SoundType.STONE)
                            .strength(2.0f, 6.0f)
                            .requiresCorrectToolForDrops());
            HOLY_STONE_BLOCKS.put(variant, block);
            HOLY_STONE_ITEMS.put(variant, ITEMS.registerSimpleBlockItem(variant.blockName(), block));
        }
    }

    /**
     * One block entity type is shared by every variant's block. The supplier runs lazily during
     * registration, after the static block above has filled HOLY_STONE_BLOCKS, so each
     * DeferredBlock can be resolved.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HolyStoneBlockEntity>> HOLY_STONE_BE =
            BLOCK_ENTITY_TYPES.register("holy_stone",
                    () -> new BlockEntityType<>(HolyStoneBlockEntity::new,
                            HOLY_STONE_BLOCKS.values().stream()
                                    .map(DeferredHolder::get)
                                    .toArray(Block[]::new)));

    public static final DeferredHolder<StructureType<?>, StructureType<HolyStoneStructure>> HOLY_STONE_STRUCTURE_TYPE =
            STRUCTURE_TYPES.register("holy_stone", () -> () -> HolyStoneStructure.CODEC);

    public static final DeferredHolder<StructurePieceType, StructurePieceType> HOLY_STONE_PIECE_TYPE =
            STRUCTURE_PIECES.register("holy_stone",
                    () -> (StructurePieceType.ContextlessType) HolyStonePiece::new);

    /** Creative tab so the blocks show up in the creative inventory */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> EXCALIBURSTONES_TAB =
            CREATIVE_MODE_TABS.register("excaliburstones_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.excaliburstones"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> HOLY_STONE_ITEMS.get(HolyStoneVariant.ENDSTONE).get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        for (HolyStoneVariant variant : HolyStoneVariant.values()) {
                            output.accept(HOLY_STONE_ITEMS.get(variant).get());
                        }
                    }).build());

    // The constructor for the mod class is the first code that is run when your mod is loaded.
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public Excaliburstones(IEventBus modEventBus, ModContainer modContainer) {
        // Register the Deferred Register to the mod event bus so blocks get registered
        BLOCKS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        STRUCTURE_TYPES.register(modEventBus);
        STRUCTURE_PIECES.register(modEventBus);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register the item to a creative tab
        modEventBus.addListener(this::addCreative);

        // Rebuild the natural sword pools before the server starts
        NeoForge.EVENT_BUS.addListener(this::onServerAboutToStart);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void onServerAboutToStart(ServerAboutToStartEvent event) {
        SwordLogic.rebuildNaturalPools();
    }

    // Adds all variants to the vanilla Building Blocks tab
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // The variants are also listed in the mod's own tab, so they appear in two tabs.
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            for (HolyStoneVariant variant : HolyStoneVariant.values()) {
                event.accept(HOLY_STONE_ITEMS.get(variant).get());
            }
        }
    }

    private static MapColor mapColorFor(HolyStoneVariant variant) {
        // The switch has no default, so adding a variant will not compile until it gets a map
        // colour here.
        return switch (variant) {
            case CLEANSTONE -> MapColor.STONE;
            case DEEPSLATE -> MapColor.DEEPSLATE;
            case NETHERRACK -> MapColor.NETHER;
            case ENDSTONE -> MapColor.SAND;
        };
    }
}
