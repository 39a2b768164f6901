/*
 * Passes speech recognizer callbacks to the speech-to-text screen. The beginning of speech sets
 * the status text, both partial and final results go to showResults, and errors show a toast and
 * then stop listening. The buffer, end-of-speech, event and volume callbacks do nothing, and the
 * ready callback only writes a debug log.
 */
package app.stt;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import com.welronor.bravevel.stt.SpeechToText;
import com.ob.audip.R;

import java.util.ArrayList;
import timber.log.Timber;

public class SpeechRecognitionListener implements RecognitionListener {
    public final SpeechToText speech;

    public SpeechRecognitionListener(SpeechToText speechToText) {
        this.speech = speechToText;
    }

    public void onBeginningOfSpeech() {
        this.speech.statusText.setText(R.string.listen);
    }

    public void onBufferReceived(byte[] buffer) {
    }

    public void onEndOfSpeech() {
    }

    /**
     * Acts only while the screen's listening flag is set, so errors arriving after listening has
     * stopped are ignored. Each listed recognizer error code becomes a short label, and any other
     * code gives a toast with empty text. stopListening always follows the toast.
     */
    public void onError(int errorCode) {
        if (this.speech.listening) {
            String errorMessage;
            switch (errorCode) {
                case SpeechRecognizer.ERROR_AUDIO:
                    errorMessage = "ERROR AUDIO";
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    errorMessage = "ERROR CLIENT";
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    errorMessage = "ERROR NETWORK";
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    errorMessage = "ERROR NETWORK TIMEOUT";
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    errorMessage = "ERROR NO MATCH";
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    errorMessage = "ERROR RECOGNIZER BUSY";
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    errorMessage = "ERROR SERVER";
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    errorMessage = "ERROR SPEECH TIMEOUT";
                    break;
                default:
                    errorMessage = "";
                    break;
            }
            Toast.makeText(this.speech, errorMessage, Toast.LENGTH_SHORT).show();
            this.speech.stopListening();

        }
    }

    public void onEvent(int eventType, Bundle bundle) {
    }

    /**
     * Reads the string list stored under this key. Bundle returns null when the key is absent, and
     * that null is passed to showResults unchanged.
     */
    public void onPartialResults(Bundle partialResults) {
        ArrayList<String> pResultsArray = partialResults.getStringArrayList("android.speech.extra.PARTIAL_RESULTS");
        this.speech.showResults(pResultsArray);
    }

    public void onReadyForSpeech(Bundle params) {
        // Logs the message with an empty format-argument array.
        Timber.d("onReadyForSpeech", new Object[0]);
    }

    /**
     * Final results take the same showResults path as partial ones, and a missing key gives null
     * in the same way.
     */
    public void onResults(Bundle results) {
        ArrayList<String> pResultsArray = results.getStringArrayList("results_recognition");
        this.speech.showResults(pResultsArray);
    }

    public void onRmsChanged(float rmsdB) {
    }
}
