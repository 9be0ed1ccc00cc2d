/*
 * Checks that loading the client config replaces an out-of-range offset (60001, above the 60000
 * limit) with its default 0, keeps the valid volume, and saves the corrected file with its section
 * and range comment.
 */
package com.peltanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigLoadTest {

    @Test
    void outOfRangeValueTakesItsDefaultAndValidValuesStay() throws Exception {
        Game.start("[playback]\noffset_ms = 60001\nvolume = 0.25\n");
        assertEquals(0L, PeltaNorConfig.OFFSET_MS.get());
        assertEquals(0.25, PeltaNorConfig.VOLUME.get());
        String saved = Files.readString(Game.CONFIG);
        assertTrue(saved.contains("[playback]") && saved.contains("#Range: 0 to 60000") && saved.contains("offset_ms = 0")
                && saved.contains("volume = 0.25"), saved);

        // Each start loads the file again, so an in-range offset of 3000 must be read as written.
        Game.start("[playback]\noffset_ms = 3000\nvolume = 0.25\n");
        assertEquals(3000L, PeltaNorConfig.OFFSET_MS.get());
    }
}
