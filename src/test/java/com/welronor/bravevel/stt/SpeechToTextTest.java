/*
 * Adds a recognition service component to the shadow package manager, with an intent filter for
 * RecognitionService.SERVICE_INTERFACE, so SpeechToText can find a recognizer. After the speak
 * button is tapped, the test fires partial and final results through ShadowSpeechRecognizer. It
 * checks resultText after each, then checks that the copy button puts the final text on the
 * clipboard.
 */
package com.welronor.bravevel.stt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import com.ob.audip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/** Dictation: partial then final results are shown, and copy puts the text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class SpeechToTextTest {

    private static Bundle results(String key, String text) {
        Bundle bundle = new Bundle();
        // Recognizer bundles carry a list of candidates under a key, so each helper result is a
        // one-element list.
        bundle.putStringArrayList(key, new ArrayList<>(Arrays.asList(text)));
        return bundle;
    }

    @Test
    public void showsWhatIsSaidAndCopiesIt() {
        // The component needs no code behind it. It only has to be listed so the recognizer lookup
        // finds a service.
        ComponentName service = new ComponentName("com.android.speech", "com.android.speech.RecognitionService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        SpeechToText activity = Robolectric.buildActivity(SpeechToText.class).setup().get();

        activity.findViewById(R.id.speak).performClick();
        // The recognizer the speak button created is the latest one, and its shadow calls the
        // activity's listener directly.
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Partial results go under this literal key, and the activity must read that same key to
        // show "good".
        recognizer.triggerOnPartialResults(results("android.speech.extra.PARTIAL_RESULTS", "good"));
        assertEquals("good", activity.resultText.getText().toString());
        recognizer.triggerOnResults(results(SpeechRecognizer.RESULTS_RECOGNITION, "good morning"));
        // The final result replaces the partial text rather than adding to it.
        assertEquals("good morning", activity.resultText.getText().toString());

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
