// Stand-in for Minecraft's RegistryAccess: reaches the built-in registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {}
