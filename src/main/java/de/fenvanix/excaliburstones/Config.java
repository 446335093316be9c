package de.fenvanix.excaliburstones;

import net.neoforged.neoforge.common.ModConfigSpec;

// The mod's config: it has no options yet, but FML still creates and loads the file.
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    static final ModConfigSpec SPEC = BUILDER.build();
}
