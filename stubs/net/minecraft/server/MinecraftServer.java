// Stand-in for Minecraft's server: holds the advancements, among them nether/root.
package net.minecraft.server;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class MinecraftServer {
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

    public MinecraftServer() {
        Identifier netherRoot = Identifier.withDefaultNamespace("nether/root");
        advancements.put(netherRoot, new AdvancementHolder(netherRoot,
                new Advancement(Optional.of(new DisplayInfo(Component.translatable("advancements.nether.root.title"))))));
    }

    /**
     * Returns a plain map here; Minecraft returns a ServerAdvancementManager, looked up with
     * get(id).
     */
    public Map<Identifier, AdvancementHolder> getAdvancements() { return advancements; }

    public record AdvancementHolder(Identifier id, Advancement value) {}
    public record Advancement(Optional<DisplayInfo> display) {}
    public record DisplayInfo(Component getTitle) {}
}
