/*
 * Plays a WAV file once on the client after a configurable delay, counted from mod construction.
 * The constructor registers the config and records the start time. After that, each post client
 * tick compares the elapsed time against OFFSET_MS, and the first tick past the delay starts a
 * daemon thread that runs playPeltaNor. That method loads the file relative to the working
 * directory, opens a Clip, applies VOLUME as master gain in decibels, and blocks its own thread
 * until playback ends. Two static flags, shared between the tick and audio threads, make the
 * trigger fire only once.
 */
package com.peltanor;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * PeltaNor - Client-Only Mod fuer NeoForge
 *
 * Spielt eine Audio-Datei (WAV) beim Spielstart ab.
 * Die Datei muss unter config/fancymenu/assets/audio.wav liegen.
 *
 * Konfigurierbar ueber die Client-Konfiguration:
 *   offset_ms = 3000   -> Sound 3 Sekunden nach Mod-Laden
 *   volume = 1.0       -> Volle Lautstaerke
 */
@Mod(PeltaNorMod.MODID)
public class PeltaNorMod {

    public static final String MODID = "peltanor";
    private static final Logger LOGGER = LogUtils.getLogger();

    private static boolean soundScheduled = false;
    private static boolean soundPlayed = false;
    /**
     * Holds -1 until the constructor sets it, so elapsed time is only meaningful once construction
     * has run.
     */
    private static long modLoadTimeMs = -1L;

    public PeltaNorMod(IEventBus modEventBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, PeltaNorConfig.SPEC);
        modLoadTimeMs = System.currentTimeMillis();
        modEventBus.addListener(this::onClientSetup);
        NeoForge.EVENT_BUS.register(this);
        LOGGER.info("[PeltaNor] Mod loaded. Will play audio.wav after offset delay.");
    }

    private void onClientSetup(FMLClientSetupEvent event) {
    }

    /**
     * Prueft jeden Client-Tick ob der Sound-Offset abgelaufen ist
     * und der Sound noch nicht abgespielt wurde.
     */
    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        // soundScheduled is set on the tick thread before the audio thread starts, so later ticks
        // return here even while playback is still running.
        if (soundPlayed || soundScheduled) return;

        long offsetMs = PeltaNorConfig.OFFSET_MS.get();
        long elapsed = System.currentTimeMillis() - modLoadTimeMs;

        // With offset 3000, the first tick at or after 3000 ms triggers playback, and an offset of
        // 0 triggers on the very first tick.
        if (elapsed >= offsetMs) {
            soundScheduled = true;

            // Sound in separatem Thread abspielen um den Client-Tick nicht zu blockieren
            Thread audioThread = new Thread(() -> {
                try {
                    playPeltaNor();
                } catch (Exception e) {
                    LOGGER.error("[PeltaNor] Failed to play startup sound: {}", e.getMessage(), e);
                } finally {
                    // Runs on success, failure or a missing file alike, so playback is never
                    // retried.
                    soundPlayed = true;
                }
            }, "PeltaNor-AudioThread");
            // As a daemon, the thread does not keep the JVM alive if the game exits during
            // playback.
            audioThread.setDaemon(true);
            audioThread.start();
        }
    }

    private void playPeltaNor() {
        // Pfad: config/fancymenu/assets/audio.wav
        Path mcDir = Paths.get(System.getProperty("user.dir"));
        // Resolves relative to user.dir, so the file is found only when the process runs from the
        // game directory.
        File audioFile = mcDir.resolve("config/fancymenu/assets/audio.wav").toFile();

        if (!audioFile.exists()) {
            LOGGER.warn("[PeltaNor] audio.wav not found at: {}", audioFile.getAbsolutePath());
            LOGGER.warn("[PeltaNor] Place your audio file at: config/fancymenu/assets/audio.wav");
            return;
        }

        LOGGER.info("[PeltaNor] Playing: {}", audioFile.getAbsolutePath());

        try (AudioInputStream ais = AudioSystem.getAudioInputStream(audioFile)) {
            AudioFormat format = ais.getFormat();
            DataLine.Info info = new DataLine.Info(Clip.class, format);

            if (!AudioSystem.isLineSupported(info)) {
                LOGGER.error("[PeltaNor] Audio line not supported for format: {}", format);
                return;
            }

            try (Clip clip = (Clip) AudioSystem.getLine(info)) {
                clip.open(ais);

                // Lautstaerke setzen
                float volume = PeltaNorConfig.VOLUME.get().floatValue();
                if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                    FloatControl gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                    // Lautstaerke von 0.0-1.0 in dB umrechnen
                    // 0.0 = -80dB (bzw. Minimum der Gain-Control), 1.0 = 0dB
                    float dB = (float) (Math.log10(Math.max(volume, 0.0001f)) * 20.0);
                    // Clamps the value to the control's range, because setValue rejects values
                    // outside it.
                    dB = Math.max(gainControl.getMinimum(), Math.min(gainControl.getMaximum(), dB));
                    gainControl.setValue(dB);
                }

                clip.start();
                LOGGER.info("[PeltaNor] Playback started (volume: {})", volume);

                // Warten bis der Clip laeuft oder am Ende ist, dann alle 50ms pruefen ob er fertig ist
                while (!clip.isRunning() && clip.getFramePosition() < clip.getFrameLength()) {
                    Thread.sleep(10);
                }
                while (clip.isRunning()) {
                    Thread.sleep(50);
                }

                LOGGER.info("[PeltaNor] Playback complete.");
            }
        } catch (Exception e) {
            LOGGER.error("[PeltaNor] Playback error: {}", e.getMessage(), e);
        }
    }
}
