package com.peltanor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import standin.StandInClient;

/** The game folder that the tests run in, with the mod started as the stand-in client does. */
class Game {

    static final Path CONFIG = Path.of("config/peltanor-client.toml");
    static final Path AUDIO = Path.of("config/fancymenu/assets/audio.wav");
    /** What the stand-in sound device (stubs/alsa.conf) played. */
    static final Path SOUND = Path.of("sound.raw");
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    static void start(String config) throws Exception {
        Files.deleteIfExists(SOUND);
        Files.deleteIfExists(AUDIO);
        Files.createDirectories(AUDIO.getParent());
        Files.writeString(CONFIG, config);
        System.setErr(new PrintStream(LOG, true));
        StandInClient.start(PeltaNorMod.class);
    }

    /** Posts two client ticks, then waits for the audio threads that they started and returns how many there were. */
    static int ticks() throws InterruptedException {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        int threads = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("PeltaNor-AudioThread")) {
                thread.join();
                threads++;
            }
        }
        return threads;
    }

    /** Puts half a second of 16-bit mono noise in place as audio.wav, and returns its samples' bytes. */
    static byte[] writeNoise() throws Exception {
        byte[] noise = new byte[16000];
        new Random(1).nextBytes(noise);
        AudioInputStream wav = new AudioInputStream(new ByteArrayInputStream(noise), new AudioFormat(16000, 16, 1, true, false), 8000);
        AudioSystem.write(wav, AudioFileFormat.Type.WAVE, AUDIO.toFile());
        return noise;
    }
}
