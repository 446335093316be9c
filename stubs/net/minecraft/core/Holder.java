// Stand-in for Minecraft's Holder: a registered value and its tags.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean is(TagKey<T> tag);

    record Reference<T>(Identifier id, T value, Set<TagKey<T>> tags) implements Holder<T> {
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
    }
}
