// Start example: plays the game's part in loading the mod, then prints what the mod's own code registered.
package example;

import de.fenvanix.excaliburstones.*;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Holds the bus and container made by load, so main can post more events to the same bus and read
 * the container's configs afterwards.
 */
public record Start(IEventBus modBus, ModContainer container) {
    /** The registries in the order the game fires their registration. */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRIES = List.of(Registries.BLOCK, Registries.ITEM,
            Registries.BLOCK_ENTITY_TYPE, Registries.STRUCTURE_TYPE, Registries.STRUCTURE_PIECE, Registries.CREATIVE_MODE_TAB);
    /**
     * Set once by load; because load is synchronized on the class, a second caller gets this
     * instance instead of constructing the mod again.
     */
    private static Start loaded;

    /** The game's loading step, done once: constructs the mod and its client side, then fires registration. */
    public static synchronized Start load() {
        // A repeat call returns the first result, so the mod's constructors and RegisterEvents
        // never run twice.
        if (loaded != null) return loaded;
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        // Both constructors run before any event is posted, so every listener they add to modBus
        // is in place when registration fires; a listener added later would miss it.
        new Excaliburstones(modBus, container);
        new ExcaliburstonesClient(container);
        // Registering the class rather than an instance subscribes its static handler methods.
        modBus.register(ExcaliburstonesClient.class);
        // List order matters: blocks are registered before items, so an item supplier that calls a
        // block holder's get finds that block already bound.
        REGISTRIES.forEach(key -> modBus.post(new RegisterEvent(key)));
        return loaded = new Start(modBus, container);
    }

    public static void main(String[] args) {
        Start start = load();
        for (var key : REGISTRIES) {
            // Only ids in the mod's namespace are printed, which hides the vanilla swords, stick
            // and enchantments seeded in the stub registries.
            BuiltInRegistries.get(key).listElements().filter(e -> e.id().namespace().equals(Excaliburstones.MODID))
                    .forEach(e -> System.out.println("registered " + key.location().getPath() + " " + e.id()));
        }
        var tab = Excaliburstones.EXCALIBURSTONES_TAB.get();
        System.out.println("tab " + tab.title.getString() + ": " + tab.getDisplayItems().stream().map(BuiltInRegistries.ITEM::getKey).toList());
        // post returns the event, whose accepted list holds whatever the mod's listeners added to
        // the building blocks tab.
        var buildingBlocks = start.modBus().post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.BUILDING_BLOCKS)).accepted;
        System.out.println("building blocks tab got " + buildingBlocks.stream().map(BuiltInRegistries.ITEM::getKey).toList());
        // Fired after all RegisterEvents, so its listeners can read bound registry objects.
        start.modBus().post(new FMLClientSetupEvent());
        start.modBus().post(new EntityRenderersEvent.RegisterRenderers()).blockEntityRenderers.keySet().forEach(type ->
                System.out.println("renderer for " + BuiltInRegistries.get(Registries.BLOCK_ENTITY_TYPE).getKey(type)));
        System.out.println("configs " + start.container().configs.keySet());
        // Goes to the game bus, not modBus, so only listeners registered on NeoForge.EVENT_BUS
        // react.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());
    }
}
