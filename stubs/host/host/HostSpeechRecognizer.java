package host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSpeechRecognizerImpl;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's speech recogniser (android.speech.SpeechRecognizer under the host run;
 * on this Android its work is done by SpeechRecognizerImpl, after Robolectric's shadow of it): a recogniser service is installed, and a listening
 * recogniser hears the text of the `say` step (said before or while it listens) and answers it as
 * its one result; a speech request sent as an intent is answered by Host the same way.
 */
@Implements(className = "android.speech.SpeechRecognizerImpl", isInAndroidSdk = false, minSdk = 35)
public class HostSpeechRecognizer extends ShadowSpeechRecognizerImpl {

    private static HostSpeechRecognizer listening;
    private static String heard;

    /** Puts a recognition service on the phone, so that the app finds recognition available. */
    static void install() {
        ComponentName cn = new ComponentName("com.android.speech", "com.android.speech.RecognitionService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(cn, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** The `say` step: answered now by a listening recogniser, else by the next one. */
    static void hear(String text) {
        heard = text;
        if (listening != null) listening.answer();
    }

    /** The said text nobody has heard yet, taken (for a speech request sent as an intent). */
    static String take() {
        String text = heard;
        heard = null;
        return text;
    }

    @Override
    protected void startListening(Intent intent) {
        super.startListening(intent);
        listening = this;
        if (heard != null) new Handler(Looper.getMainLooper()).post(this::answer);
    }

    private void answer() {
        if (heard == null || listening != this || isDestroyed()) return;
        String text = heard;
        heard = null;
        listening = null;
        triggerOnReadyForSpeech(new Bundle());
        triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{1f});
        triggerOnResults(results);
    }

    @Override
    protected void destroy() {
        if (listening == this) listening = null;
        super.destroy();
    }
}
