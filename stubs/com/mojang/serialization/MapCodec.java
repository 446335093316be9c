// Stand-in for Mojang's DataFixerUpper MapCodec: reads a value from the fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

public interface MapCodec<A> {
    /**
     * Decodes from a plain map, unlike DataFixerUpper's decode through DynamicOps.
     */
    A decode(Map<String, Object> fields);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
}
