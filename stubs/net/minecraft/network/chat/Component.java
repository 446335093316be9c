// Stand-in for Minecraft's Component: literal text, or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.*;
import java.util.stream.Collectors;

public record Component(String text, boolean translated, List<Object> args) {
    public static Component literal(String text) { return new Component(text, false, List.of()); }
    public static Component translatable(String key, Object... args) { return new Component(key, true, List.of(args)); }

    /**
     * Gives the key plus bracketed arguments here; Minecraft looks up the translation.
     */
    public String getString() {
        return !translated || args.isEmpty() ? text : text + args.stream()
                .map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).collect(Collectors.joining(", ", "[", "]"));
    }
}
