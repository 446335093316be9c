// Stand-in for NeoForge's RegisterEvent: fired by the host once per registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    /**
     * Ignores this event's registry; NeoForge registers only when the key matches it.
     */
    public <T> T register(ResourceKey<? extends Registry<T>> key, Identifier id, Supplier<? extends T> value) {
        T made = value.get();
        BuiltInRegistries.get(key).register(id, made);
        return made;
    }
}
