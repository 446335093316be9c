// Stand-in for Mojang's DataFixerUpper Codec: turns a value into tag data and back.
package com.mojang.serialization;

import java.util.function.Function;

public record Codec<A>(Function<A, Object> encoder, Function<Object, A> decoder) {
    public static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) { return new Codec<>(encoder, decoder); }

    public Object encode(A value) { return encoder.apply(value); }
    public A decode(Object data) { return decoder.apply(data); }
    public MapCodec<A> fieldOf(String name) { return map -> decode(map.get(name)); }
}
