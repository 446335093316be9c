// Stand-in for Minecraft's Registry: ids to values, with a tagged holder for each.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Holder.Reference<T> register(Identifier id, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(id, value, new HashSet<>());
        // A duplicate id silently replaces the entry here; Minecraft's registries reject duplicate
        // keys.
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }
    public Identifier getKey(T value) { return byValue.containsKey(value) ? byValue.get(value).id() : null; }
    public T getValue(Identifier id) { return byId.containsKey(id) ? byId.get(id).value() : null; }
    public Holder.Reference<T> wrapAsHolder(T value) { return byValue.getOrDefault(value, new Holder.Reference<>(null, value, Set.<TagKey<T>>of())); }
    public Stream<Holder.Reference<T>> listElements() { return byId.values().stream(); }
    @Override public Iterator<T> iterator() { return listElements().map(Holder::value).iterator(); }
}
