/*
 * Runs the same three checks as the play button, in this order: a TtsManager exists, the trimmed
 * text fits getMaxSpeechInputLength(), and the text is not empty. Each failed check ends with a
 * toast, except the storage check below.
 */
package app.tts;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

import app.util.MediaUtils;

/**
 * Validates the input text and, if storage allows, hands it to RenameDialogRunnable for synthesis.
 */
public final class SpeakClickListener implements View.OnClickListener
{
    public final TextToSpeechClass activity;

    public SpeakClickListener(
            TextToSpeechClass activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        TextToSpeechClass activity = this.activity;
        if (activity.ttsManager != null)
        {

            String voice = activity.textInput.getText().toString().trim();

            if (voice.length() > TextToSpeech.getMaxSpeechInputLength())
            {
                Toast.makeText(activity,activity.getString(R.string.tts_max_text_support)
                        + " " + TextToSpeech.getMaxSpeechInputLength()
                        + "\n" + activity.getString(R.string.tts_total_text)+" " +voice.length()+"\n"+activity.getString(R.string.tts_remove_some_text), Toast.LENGTH_LONG).show();
            }
            else if (voice.length() > 0)
            {
                // When checkStorageSpace returns false, this handler stops without showing
                // anything itself.
                if(MediaUtils.checkStorageSpace(activity,200,false))
                {
                    // The trimmed text is passed on, not the raw field content.
                    activity.runOnUiThread(new RenameDialogRunnable(activity, voice));
                }

            }
            else
            {
                Toast.makeText(activity, R.string.add_some_text, Toast.LENGTH_SHORT).show();
            }


        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.system_lack_tts), Toast.LENGTH_SHORT).show();
        }
    }
}
