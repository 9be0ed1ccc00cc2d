/*
 * Declares the client-side config spec with two settings under a "playback" section, a start delay
 * in milliseconds and a volume, built once in the static initializer. The mod class registers SPEC
 * and reads both values at runtime.
 */
package com.peltanor;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Mod-Konfiguration fuer PeltaNor.
 */
public class PeltaNorConfig {

    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC;

    /** Verzoegerung in Millisekunden nach Mod-Ladestart bis der Sound abgespielt wird. */
    public static final ModConfigSpec.LongValue OFFSET_MS;

    /** Lautstaerke: 0.0 = stumm, 1.0 = volle Lautstaerke. */
    public static final ModConfigSpec.DoubleValue VOLUME;

    static {
        BUILDER.comment("PeltaNor Configuration");

        // Keys defined between push and pop belong to the "playback" section, so the matching pop
        // at the end must stay.
        BUILDER.push("playback");

        OFFSET_MS = BUILDER
                .comment(
                    "Delay in milliseconds after mod load before the startup sound plays.",
                    "0  = play as soon as possible (first client tick after load)",
                    "3000 = wait 3 seconds (recommended if you want sound after FancyMenu intro)",
                    "Range: 0 to 60000"
                )
                .defineInRange("offset_ms", 0L, 0L, 60000L);

        VOLUME = BUILDER
                .comment(
                    "Playback volume. 0.0 = silent, 1.0 = full volume.",
                    "Range: 0.0 to 1.0"
                )
                .defineInRange("volume", 1.0, 0.0, 1.0);

        BUILDER.pop();

        // Must run after every define call, since the built spec only contains values defined
        // before this point.
        SPEC = BUILDER.build();
    }
}
