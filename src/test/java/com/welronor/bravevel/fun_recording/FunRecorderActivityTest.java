/*
 * Tests the fun recorder with a scripted PcmMic. setUp loads PcmMic with a tone, records until the
 * file passes a byte threshold, stops, and waits until the activity reports the take loaded. One
 * test saves the take with the helium voice as WAV and measures its pitch with ffmpeg and zero
 * crossings. The other checks that choosing a voice in one bank clears the selection in the other
 * bank.
 */
package com.welronor.bravevel.fun_recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.main.recorder.PcmMic;
import app.util.AppPreferences;

/** The fun recorder: a take from the microphone, a voice on it, saved through the engine's render. */
@RunWith(RobolectricTestRunner.class)
public class FunRecorderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FunRecorderActivity fun;

    @Before
    public void setUp() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // 1 << 20 is 1048576 blocks, each counted as total, free and available.
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 20, 1 << 20);
        // RECORD_AUDIO is granted up front, so the first record click needs no permission prompt
        // to go through.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PcmMic.reset();
        PcmMic.hear(false, PcmMic.tone(220, 2));
        fun = Robolectric.buildActivity(FunRecorderActivity.class).setup().get();
        fun.recordButton.performClick();
        // The second click comes only once the file has grown past 44 + 4 * PcmMic.RATE bytes.
        PcmMic.runUntil(() -> new File(fun.recordingPath).length() >= 44 + 4 * PcmMic.RATE);
        fun.recordButton.performClick();
        PcmMic.runUntil(() -> fun.soundLoaded);
    }

    /** Zero crossings of the file's first channel from 0.5 s to 1.5 s. */
    private static double frequency(String path) throws Exception {
        // Decodes 1 s starting at 0.5 s as mono 44100 Hz raw 16-bit little-endian PCM to stdout.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-ss", "0.5", "-t", "1", "-ac", "1", "-ar", "44100", "-f", "s16le", "-").start();
        ByteBuffer pcm = ByteBuffer.wrap(p.getInputStream().readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        int crossings = 0;
        // The first sample seeds last, so empty output throws here. Every sign change between
        // neighbours counts once, and a sine crosses zero twice per cycle. Over a one-second
        // window, half the count is therefore the frequency in Hz: 880 crossings give 440.
        for (short last = pcm.getShort(); pcm.remaining() >= 2; ) {
            short s = pcm.getShort();
            if ((s < 0) != (last < 0)) crossings++;
            last = s;
        }
        return crossings / 2.0;
    }

    @Test
    public void heliumTakeIsSavedAnOctaveHigher() throws Exception {
        // The WAV preference makes the save write a .wav file, which the name check below relies
        // on.
        AppPreferences.getInstance(app).setWavOutput(true);
        fun.findViewById(R.id.fun_helium).performClick();
        fun.saveButton.performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((AlertDialog) save).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first wait lasts until the save dialog is replaced; the second lasts until the
        // dialog shown then is replaced in turn, when the render ends.
        PcmMic.runUntil(() -> ShadowDialog.getLatestDialog() != save);
        Dialog progress = ShadowDialog.getLatestDialog();
        PcmMic.runUntil(() -> ShadowDialog.getLatestDialog() != progress);
        assertTrue(fun.outputFileName, fun.outputFileName.endsWith(".wav") && fun.outputFileName.contains("/\u8da3\u5473\u5f55\u97f3/"));
        // The saved take must read 440 Hz within 15 Hz.
        assertEquals(440, frequency(fun.outputFileName), 15);
    }

    @Test
    public void aVoiceOfEitherBankTurnsTheOtherBanksVoiceOff() {
        // Echo and robot sit in different banks: choosing robot clears activeTag and echo's
        // selection, and choosing echo again clears selectedEffect and robot's selection.
        fun.findViewById(R.id.fun_echo).performClick();
        fun.findViewById(R.id.fun_robot).performClick();
        assertEquals("", fun.activeTag);
        assertFalse(fun.echoButton.isSelected());
        assertEquals(fun.robotEffectName, fun.selectedEffect);
        fun.findViewById(R.id.fun_echo).performClick();
        assertEquals("", fun.selectedEffect);
        assertFalse(fun.robotView.isSelected());
        assertTrue(fun.echoButton.isSelected());
    }
}
