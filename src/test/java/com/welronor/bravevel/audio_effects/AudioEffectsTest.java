/*
 * Opens AudioEffects on a three-second 440 Hz tone made by ffmpeg at −20 dB. Saving is refused
 * while no filter is chosen. The volume filter renders a file about 6 dB louder, which is kept as
 * volumeSong, and choosing the filter again with the same options reuses that object. Saving moves
 * the temporary file into the output folder and clears volumeSong.
 */
package com.welronor.bravevel.audio_effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.HostMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioEffectsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File tone;
    private AudioEffects activity;

    @Before
    public void openThreeSecondsOfTone() throws Exception {
        HostMediaPlayer.install();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        tone = new File(app.getCacheDir(), "tone.wav");
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-af", "volume=-20dB",
                tone.getPath()).inheritIO().start().waitFor();
        activity = Robolectric.buildActivity(AudioEffects.class, new Intent(app, AudioEffects.class).putExtra("SONG", tone.getPath()))
                .setup().get();
    }

    // Plays the system's part (the ffmpeg service, the main thread) until the volume result is kept.
    private void runUntilKept() throws Exception {
        // Each turn starts any requested ffmpeg service, runs due main-looper work and sleeps 10
        // ms; 3000 turns give about 30 s before the check fails.
        for (int i = 0; i < 3000 && activity.volumeSong == null; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(activity.volumeSong);
    }

    private double meanVolume(String path) throws Exception {
        // volumedetect prints its statistics on stderr, which is merged into stdout here so that
        // one stream holds the mean_volume line.
        Process probe = new ProcessBuilder("ffmpeg", "-i", path, "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        try (InputStream out = probe.getInputStream()) {
            // Takes the first mean_volume value in dB, which may be negative; the difference of
            // two such values is the gain in dB.
            Matcher mean = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(new String(out.readAllBytes()));
            assertTrue(mean.find());
            return Double.parseDouble(mean.group(1));
        }
    }

    private AlertDialog chooseVolume() {
        // Clicking filter radio 14 and then idling leaves its options dialog as the latest dialog.
        activity.getFilterRadio(14).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void volumePlusSixIsMadeKeptAndSaved() throws Exception {
        // The original can't be saved.
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.original_audio_option_selected), ShadowToast.getTextOfLatestToast());

        AlertDialog options = chooseVolume();
        ((SeekBar) options.findViewById(R.id.option_seek_1)).setProgress(66);
        // With the seek bar at 66, the assertion below expects +6 dB within 0.3 dB.
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntilKept();
        // The kept result is the very object now used as the current song.
        assertSame(activity.volumeSong, activity.song);
        assertEquals(6, meanVolume(activity.song.getPath()) - meanVolume(tone.getPath()), 0.3);

        // Back to the original, then the volume again with the same options: the kept result.
        activity.noFilterRadio.setChecked(true);
        // Checking the no-filter radio puts the tone's path back as the current song.
        assertEquals(tone.getPath(), activity.song.getPath());
        // With the same options, the same kept object returns after a single idle, with no service
        // run.
        chooseVolume().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.volumeSong, activity.song);

        String temp = activity.song.getPath();
        activity.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving moves the file rather than copying it, so the temporary render is gone.
        assertFalse(new File(temp).exists());
        assertTrue(activity.song.getPath().contains("/\u97f3\u9891\u5723\u624b/\u6413\u789f\u97f3\u6548/tone"));
        assertTrue(new File(activity.song.getPath()).length() > 0);
        // Once the file is saved, no result stays kept.
        assertNull(activity.volumeSong);
    }
}
