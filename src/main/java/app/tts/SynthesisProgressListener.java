/*
 * Receives progress callbacks for one synthesize-to-file request and reports the outcome, with the
 * output path, to the host activity: onDone counts as success and either onError as failure. The
 * two-argument onError also shows a toast for the engine error code, using the manager's context.
 * onStart and onStop only log through Timber.
 */
package app.tts;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import timber.log.Timber;

public class SynthesisProgressListener extends UtteranceProgressListener {

    public final String outputFile;
    public final TtsManager wrapper;

    public SynthesisProgressListener(TtsManager wrapper, String outputFile) {
        this.wrapper = wrapper;
        this.outputFile = outputFile;
    }

    @Override
    public void onDone(String utteranceId) {
        ((TextToSpeechClass) wrapper.host).onSynthesisFinished(true, outputFile);
    }

    @Override
    public void onError(String utteranceId) {
        ((TextToSpeechClass) wrapper.host).onSynthesisFinished(false, outputFile);
    }

    @Override
    public void onError(String utteranceId, int errorCode) {
        // The base implementation forwards to the one-argument onError, so the failure reaches the
        // activity before the toast appears.
        super.onError(utteranceId, errorCode);
        // Each listed TextToSpeech error code gets its own long toast; any other code gets a
        // short, generic one.
        switch (errorCode) {

            case TextToSpeech.ERROR_INVALID_REQUEST:
                Toast.makeText(wrapper.context, " ERROR INVALID REQUEST ", Toast.LENGTH_LONG).show();
                break;

            case TextToSpeech.ERROR_NETWORK:
                Toast.makeText(wrapper.context, " ERROR IN NETWORK ", Toast.LENGTH_LONG).show();
                break;

            case TextToSpeech.ERROR_NETWORK_TIMEOUT:
                Toast.makeText(wrapper.context, " ERROR NETWORK TIMEOUT ", Toast.LENGTH_LONG).show();
                break;

            case TextToSpeech.ERROR_NOT_INSTALLED_YET:
                Toast.makeText(wrapper.context, " ERROR NOT INSTALLED YET ", Toast.LENGTH_LONG).show();
                break;

            case TextToSpeech.ERROR_OUTPUT:
                Toast.makeText(wrapper.context, " ERROR IN OUTPUT ", Toast.LENGTH_LONG).show();
                break;

            case TextToSpeech.ERROR_SERVICE:
                Toast.makeText(wrapper.context, " ERROR IN SERVICE ", Toast.LENGTH_LONG).show();
                break;

            case TextToSpeech.ERROR_SYNTHESIS:
                Toast.makeText(wrapper.context, " ERROR IN SYNTHESIS ", Toast.LENGTH_LONG).show();
                break;

            default:
                Toast.makeText(wrapper.context, "problem", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onStart(String utteranceId) {

        Timber.d("onStart " + utteranceId, new Object[0]);
    }

    /**
     * onStop is only logged and is not reported to the activity, so a stopped synthesis produces
     * no finish callback from this listener.
     */
    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        super.onStop(utteranceId, interrupted);

        Timber.d("onStop " + utteranceId, new Object[0]);
    }
}
