// Stand-in for Minecraft's ServerPlayer: keeps the messages sent to it and the advancements it has done.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer.AdvancementHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    public final Set<Identifier> advancementsDone = new HashSet<>();

    public ServerPlayer(Level level, String name) { super(level, name); }

    /**
     * Only records the message; Minecraft sends it to the player's client.
     */
    public void sendSystemMessage(Component message, boolean overlay) { messages.add(message); }
    public Advancements getAdvancements() { return advancement -> new Progress(advancementsDone.contains(advancement.id())); }

    public interface Advancements { Progress getOrStartProgress(AdvancementHolder advancement); }
    public record Progress(boolean isDone) {}
}
