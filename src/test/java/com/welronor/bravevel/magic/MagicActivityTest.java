/*
 * Tests the magic screen on a 6 s WAV tone that is added to MediaLibrary with its duration. setUp
 * opens the screen and waits until its controls are enabled and its sound file is loaded. Each
 * test picks a speed effect, and save() then clicks save, confirms, and waits through the progress
 * dialog for the output name. ffprobe checks the saved length, and the WAV preference decides the
 * extension.
 */
package com.welronor.bravevel.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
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

/** The magic screen: a preset applied, then saved through the engine's render. */
@RunWith(RobolectricTestRunner.class)
public class MagicActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private MagicActivity magic;

    @Before
    public void setUp() throws Exception {
        storage.mkdirs();
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 20, 1 << 20);
        File song = new File(storage, "tone.wav");
        // sine=d=6 writes six seconds, matching the 6000 ms set on the entry below.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=6", "-y", song.getPath()).start().waitFor());
        // in the library, as the picker gives it
        Song entry = new Song();
        entry.setPath(song.getPath());
        entry.setTitle("tone");
        entry.setExtension("wav");
        entry.setDuration(6000);
        MediaLibrary.songs.add(entry);
        magic = Robolectric.buildActivity(MagicActivity.class, new Intent(app, MagicActivity.class).putExtra("SONG", song.getPath())).setup().get();
        // Tests start only once the controls and the sound file are ready; await fails after 1500
        // turns, about 15 s.
        await(() -> magic.controlsEnabled && magic.soundFileLoaded);
    }

    /** The main looper (its clock 10 ms a turn), the background work and the temp ffmpeg service run until done. */
    private void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null)
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            // Advancing the looper clock lets delayed posts run, not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // Save, Create, and the render until the saved-output dialog replaces the progress dialog.
    private String save() throws Exception {
        magic.saveButton.performClick();
        // The save dialog is kept so the first wait sees it replaced by the progress dialog, and
        // the second sees that one replaced when the render ends.
        Dialog saveDialog = ShadowDialog.getLatestDialog();
        pressOk();
        await(() -> ShadowDialog.getLatestDialog() != saveDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != progress);
        return magic.outputFileName;
    }

    private static double duration(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void fastPresetSavesAWavTwoThirdsAsLong() throws Exception {
        AppPreferences.getInstance(app).setWavOutput(true);
        magic.findViewById(R.id.magic_effect_3).performClick();
        // Clicking the third preset must mark it on the waveform view before saving.
        assertTrue(magic.effectWaveform.thirdEffectSelected);
        String saved = save();
        assertTrue(saved, saved.endsWith("/\u573a\u666f\u97f3\u6548/tone.wav"));
        // The 6 s tone comes out as 4 s, two thirds as long, within 0.1 s.
        assertEquals(4.0, duration(saved), 0.1);
    }

    @Test
    public void customSpeedFromItsDialogSavesAnMp3() throws Exception {
        AppPreferences.getInstance(app).setWavOutput(false);
        magic.customEffectButton.performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.customSpeed)).setProgress(150);
        pressOk();
        String saved = save();
        assertTrue(saved, saved.endsWith("/\u573a\u666f\u97f3\u6548/tone.mp3"));
        // With WAV output off, no .wav of the same name is left beside the mp3.
        assertFalse(new File(saved.replace(".mp3", ".wav")).exists());
        // The 6 s tone comes out as 3 s, half as long, within 0.15 s.
        assertEquals(3.0, duration(saved), 0.15);
    }
}
