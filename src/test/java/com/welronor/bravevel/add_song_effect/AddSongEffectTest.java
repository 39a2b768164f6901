/*
 * Runs the sound effects screen against the ffmpeg binary on the host. Setup generates a
 * six-second 440 Hz tone, adds it to MediaLibrary, opens AddSongEffect on it and waits until the
 * screen is ready. Each test picks effects, saves through the name dialog and the render, and then
 * measures the saved file's length and pitch by decoding it with ffmpeg. The await loop drives
 * everything: it starts each requested service, advances the main looper and sleeps.
 */
package com.welronor.bravevel.add_song_effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.audio.lookup.MediaLibrary;
import app.util.AppPreferences;

/** The sound effects screen: a voice effect and a sound effect, saved through the engine's render. */
@RunWith(RobolectricTestRunner.class)
public class AddSongEffectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private AddSongEffect screen;

    @Before
    public void setUp() throws Exception {
        storage.mkdirs();
        // Registers 1 << 20 (1048576) blocks of total, free and available space for external
        // storage, so the screen sees room to save.
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 20, 1 << 20);
        File song = new File(storage, "tone.wav");
        // Needs ffmpeg on the host PATH; exit code 0 means the tone was written, and -y overwrites
        // any leftover file.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=440:d=6", "-y", song.getPath()).start().waitFor());
        Song entry = new Song();
        entry.setPath(song.getPath());
        entry.setTitle("tone");
        entry.setExtension("wav");
        entry.setDuration(6000);
        // Added to the library by hand, with 6000 ms to match the generated tone.
        MediaLibrary.songs.add(entry);
        screen = Robolectric.buildActivity(AddSongEffect.class, new Intent(app, AddSongEffect.class).putExtra("SONG", song.getPath())).setup().get();
        await(() -> screen.interactionEnabled && screen.soundLoaded);
    }

    /** The main looper (10 ms a turn), the background work and the temp ffmpeg service run until done. */
    private void await(BooleanSupplier done) throws Exception {
        // At most 1500 turns of 10 ms of looper time plus 10 ms of real sleep, about 30 s in all,
        // before the assertion fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null)
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep lets background threads and the ffmpeg process make progress between
            // looper turns.
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Save, a name typed into the dialog, Create, and the render until the saved-output dialog shows.
    private String save(String name) throws Exception {
        screen.saveButton.performClick();
        Dialog saveDialog = ShadowDialog.getLatestDialog();
        ((EditText) saveDialog.findViewById(R.id.output_name_video)).setText(name);
        ((AlertDialog) saveDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Identity comparison catches each change of dialog: first the save dialog is replaced,
        // then the next dialog gives way to the result dialog.
        await(() -> ShadowDialog.getLatestDialog() != saveDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != progress);
        return screen.outputFileName;
    }

    // {seconds, Hz of the strongest frequency (by zero crossings of the mono 8 kHz samples)}
    private static double[] measure(String path, String filter) throws Exception {
        // Decodes to raw 16-bit little-endian mono at 8 kHz on stdout, with the filter applied
        // first.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-af", filter, "-ac", "1", "-ar", "8000", "-f", "s16le", "-").start();
        byte[] pcm = p.getInputStream().readAllBytes();
        int crossings = 0;
        for (int i = 2; i + 1 < pcm.length; i += 2) {
            // Each sample is built from its masked low byte and its sign-keeping high byte, and is
            // compared with the sample before it.
            short a = (short) ((pcm[i - 1] << 8) | (pcm[i - 2] & 0xff));
            short b = (short) ((pcm[i + 1] << 8) | (pcm[i] & 0xff));
            if ((a < 0) != (b < 0)) crossings++;
        }
        // At 2 bytes per sample and 8000 samples per second, 96000 bytes make 6.0 s; a pure tone
        // crosses zero twice per cycle, so 440 Hz gives about 880 crossings per second.
        double seconds = pcm.length / 2 / 8000.0;
        return new double[]{seconds, crossings / 2.0 / seconds};
    }

    @Test
    public void chipmunkSavesTheSongHigherUnderTheTypedName() throws Exception {
        // Turning WAV output on before saving gives the .wav extension checked below.
        AppPreferences.getInstance(app).setWavOutput(true);
        screen.chipmunkButton.performClick();
        assertTrue(screen.effectWaveform.getChipmunkOn());
        String saved = save("chip");
        assertTrue(saved, saved.endsWith("/\u6413\u789f\u97f3\u6548/chip.wav"));
        double[] found = measure(saved, "anull");
        assertEquals(6.0, found[0], 0.1);
        // eight semitones up: 440 Hz -> 698 Hz
        assertEquals(698, found[1], 10);
    }

    @Test
    public void soundEffectIsMixedInAtTheBalance() throws Exception {
        AppPreferences.getInstance(app).setWavOutput(false);
        screen.slowButton.performClick();
        screen.effectControl1.setChecked(true);
        ((SeekBar) screen.findViewById(R.id.balance_seek)).setProgress(30);
        String saved = save("mixed");
        assertTrue(saved, saved.endsWith("/\u6413\u789f\u97f3\u6548/mixed.mp3"));
        // slow: 0.75 of the speed; the applause tone (300 Hz) under the song's 440 Hz
        assertEquals(8.0, measure(saved, "anull")[0], 0.15);
        // Four low-pass passes at 330 Hz cut the 440 Hz song enough that the 300 Hz tone decides
        // the zero crossings.
        assertEquals(300, measure(saved, "lowpass=f=330,lowpass=f=330,lowpass=f=330,lowpass=f=330")[1], 10);
    }
}
