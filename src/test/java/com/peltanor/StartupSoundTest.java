/*
 * Checks that the startup sound plays only after the 1500 ms offset, and exactly once, with every
 * 16-bit sample scaled by the 0.5 volume.
 */
package com.peltanor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartupSoundTest {

    @Test
    void playsOnceAfterTheOffsetAtTheVolume() throws Exception {
        Game.start("[playback]\noffset_ms = 1500\nvolume = 0.5\n");
        ShortBuffer noise = ByteBuffer.wrap(Game.writeNoise()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        assertEquals(0, Game.ticks());

        Thread.sleep(1500);
        assertEquals(1, Game.ticks());
        ShortBuffer played = ByteBuffer.wrap(Files.readAllBytes(Game.SOUND)).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        assertEquals(noise.remaining(), played.remaining());
        for (int i = 0; i < noise.remaining(); i++) {
            // Each played sample must match the source halved within one unit, so 1001 may come
            // back as 500 or 501.
            assertEquals(noise.get(i) / 2.0, played.get(i), 1.0);
        }

        assertEquals(0, Game.ticks());
    }
}
