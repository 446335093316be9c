// Stand-in for Minecraft's HolderLookup: the provider looks registries up by key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        /**
         * Always answers from the built-in registries, whatever the provider holds.
         */
        default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) { return BuiltInRegistries.get(key); }
    }
}
