/*
 * Checks that a start without audio.wav logs a warning naming its absolute path, and that later
 * ticks start no audio thread even once the file exists.
 */
package com.peltanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MissingSoundTest {

    @Test
    void missingFileWarnsAndIsNotTriedAgain() throws Exception {
        Game.start("[playback]\noffset_ms = 0\nvolume = 1.0\n");
        Game.ticks();
        assertTrue(Game.LOG.toString().contains("audio.wav not found at: " + Game.AUDIO.toAbsolutePath()), Game.LOG::toString);

        Game.writeNoise();
        assertEquals(0, Game.ticks());
    }
}
