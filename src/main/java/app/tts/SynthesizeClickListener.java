/*
 * Runs when the rename dialog's positive button is pressed. It settles the file name, starts
 * writing the text to the path built from the name field with a wav extension, and shows a
 * progress dialog that SynthesisFinishRunnable later dismisses.
 */
package app.tts;

import app.util2.DialogUtils;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.HashMap;

public final class SynthesizeClickListener implements DialogInterface.OnClickListener {
    public final TextToSpeechClass activity;
    public final String text;

    public SynthesizeClickListener(TextToSpeechClass activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        MediaUtils.hideKeyboard(activity, activity.nameInput);
        // A blank field falls back to the default name, so the path is not built from empty text.
        if (StringHelper.isTextEqual(activity.nameInput, "")) {
            activity.nameInput.setText(activity.defaultName);
        }

        activity.nameInput.setError(null);
        activity.ttsManager.speakRequested = true;
        String filePath = StringHelper.formatEditText(activity.nameInput, "wav", "文本语音");

        TtsManager ttsManager = activity.ttsManager;

        if (ttsManager.ready && ttsManager.speakRequested) {

            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ttsManager.utteranceId);

            int success = ttsManager.tts.synthesizeToFile(text, params, filePath);

            // A return other than SUCCESS is reported at once as a failure, and
            // SynthesisFinishRunnable then deletes the target path.
            if (success == TextToSpeech.SUCCESS) {

                // The listener carries this request's path through to the finish callback.
                ttsManager.tts.setOnUtteranceProgressListener(new SynthesisProgressListener(ttsManager, filePath));

            } else {

                ((TextToSpeechClass) ttsManager.host).onSynthesisFinished(false, filePath);

                Toast.makeText(ttsManager.context, "Some internal problem happened",
                        Toast.LENGTH_SHORT).show();
            }
        }

        // The holder is stored so that SynthesisFinishRunnable can dismiss this dialog when the
        // result arrives.
        activity.adDialogHolder = DialogUtils.showProgressDialog(activity, "");
    }
}
