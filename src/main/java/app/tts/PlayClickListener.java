/*
 * Play button handler. The trimmed text is refused with a toast when it is empty or longer than
 * TextToSpeech.getMaxSpeechInputLength(). Otherwise, any running speech is stopped and the text is
 * spoken from the start. Both branches reset the button to avd_anim. A missing TtsManager only
 * shows a toast.
 */
package app.tts;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class PlayClickListener implements View.OnClickListener
{
    public final TextToSpeechClass activity;

    public PlayClickListener(
            TextToSpeechClass activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        boolean speaking = false;
        TextToSpeechClass activity = this.activity;
        if (activity.ttsManager != null)
        {

            String voice = activity.textInput.getText().toString().trim();
            // With a limit of 4000 and 4100 characters, the toast shows both numbers and asks for
            // less text, and nothing is spoken.
            if (voice.length() > TextToSpeech.getMaxSpeechInputLength())
            {
                Toast.makeText(activity,activity.getString(R.string.tts_max_text_support)
                        + " " + TextToSpeech.getMaxSpeechInputLength()
                        + "\n" + activity.getString(R.string.tts_total_text)+" " +voice.length()+"\n"+activity.getString(R.string.tts_remove_some_text), Toast.LENGTH_LONG).show();

            }
            else if (voice.length() > 0)
            {
                // A null engine counts as not speaking.
                if (activity.ttsManager.tts != null && activity.ttsManager.tts.isSpeaking())
                {
                    speaking = true;
                }
                if (speaking)
                {
                    activity.playButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.avd_anim, null));
                    if (activity.ttsManager.tts != null)
                    {
                        activity.ttsManager.tts.stop();
                    }
                    TtsManager ttsManager = activity.ttsManager;
                    // speak does nothing unless both speakRequested and the manager's ready flag
                    // are true, so the flag is set first. A tap before onInit succeeds is dropped.
                    ttsManager.speakRequested = true;
                    ttsManager.speak(voice);

                }
                else
                {
                    // Only in this idle branch is the drawable started as an
                    // AnimatedVectorDrawable, right after speak is called.
                    activity.playButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.avd_anim, null));
                    TtsManager ttsManager = activity.ttsManager;
                    ttsManager.speakRequested = true;
                    ttsManager.speak(voice);

                    ((AnimatedVectorDrawable) activity.playButton.getDrawable()).start();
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
