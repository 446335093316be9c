// Stand-in for Minecraft's CompoundTag: a map of named values, readable and writable as a ValueInput/ValueOutput.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.world.level.storage.*;

/**
 * Serves as its own ValueInput and ValueOutput here; Minecraft wraps tags in separate classes.
 */
public class CompoundTag extends HashMap<String, Object> implements ValueInput, ValueOutput {
    public void putInt(String key, int value) { put(key, value); }
    public void putString(String key, String value) { put(key, value); }
    public <T> void store(String key, Codec<T> codec, T value) { put(key, codec.encode(value)); }
    public int getIntOr(String key, int fallback) { return get(key) instanceof Integer i ? i : fallback; }
    public String getStringOr(String key, String fallback) { return get(key) instanceof String s ? s : fallback; }
    public <T> Optional<T> read(String key, Codec<T> codec) { return Optional.ofNullable(get(key)).map(codec::decode); }
}
