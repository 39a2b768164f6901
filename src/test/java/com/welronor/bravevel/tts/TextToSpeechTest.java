/*
 * Runs the text-to-speech screen against the host shadow's engine: a save with no text may only
 * show a toast, a save with text opens a rename dialog prefilled from the text, and confirming it
 * must leave a WAV of real length. The test waits by sleeping and idling the main looper in turn,
 * and reads the activity's defaultName as the sign that saving has ended.
 */
package com.welronor.bravevel.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

import host.HostTextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Text to speech through the host's engine (espeak-ng): the text is saved as a WAV under the typed name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostTextToSpeech.class)
public class TextToSpeechTest {

    @Test
    public void savesTheTextAsSpeechUnderItsName() throws Exception {
        // Gives external storage 100000 blocks in all, free and available, so a free-space check
        // made on it finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        TextToSpeechClass activity = Robolectric.buildActivity(TextToSpeechClass.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shown at start-up; later checks compare against it to tell whether a new
        // dialog opened.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();

        // an empty text is refused
        activity.findViewById(R.id.save).performClick();
        assertEquals(activity.getString(R.string.add_some_text), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the start-up one, so the refused save opened no rename
        // dialog.
        assertEquals(shown, ShadowDialog.getLatestDialog());

        activity.textInput.setText("hello world");
        activity.findViewById(R.id.save).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("hello world_TTS", activity.nameInput.getText().toString());
        activity.nameInput.setText("greeting");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File wav = new File(Environment.getExternalStorageDirectory(), "音频圣手/文本语音/greeting.wav");
        // At most 600 rounds of 50 ms, about 30 s, before the size check runs anyway.
        for (int i = 0; i < 600 && !activity.defaultName.startsWith("TTS"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // espeak-ng's 16-bit mono 22050 Hz speech, more than half a second of it
        assertTrue(wav.length() > 44 + 22050);
        assertFalse(activity.adDialogHolder.dialog.isShowing());
    }
}
