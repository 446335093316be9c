package de.fenvanix.excaliburstones;

import de.fenvanix.excaliburstones.client.HolyStoneRenderer;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = Excaliburstones.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class
// annotated with @SubscribeEvent
@EventBusSubscriber(modid = Excaliburstones.MODID, value = Dist.CLIENT)
public class ExcaliburstonesClient {
    /**
     * This constructor runs only on the client distribution, so client-only classes can be
     * referenced here.
     */
    public ExcaliburstonesClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Some client setup code
        Excaliburstones.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Minecraft.getInstance() is available only on the physical client, which is the only
        // place this class loads.
        Excaliburstones.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    /** The single shared renderer is registered for every variant's block entity */
    @SubscribeEvent
    static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Registration is complete when this event fires, so get() resolves. Because all variants
        // share one block entity type, this single registration covers every variant.
        event.registerBlockEntityRenderer(Excaliburstones.HOLY_STONE_BE.get(), HolyStoneRenderer::new);
    }
}
