// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder: builds a MapCodec from two fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> field) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).field(); }

    public static final class Instance<O> {
        public <A, B> Group<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new Group<>(a, b); }
    }

    public record Group<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            // Decode-only here; the real RecordCodecBuilder also encodes each field through its
            // getter.
            return new RecordCodecBuilder<>(o -> o, map -> constructor.apply(a.field().decode(map), b.field().decode(map)));
        }
    }
}
