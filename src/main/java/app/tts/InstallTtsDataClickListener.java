/*
 * Positive-button handler for the missing-speech-data dialog. It starts the system screen for
 * installing text-to-speech data, and if starting it throws, it shows a long toast instead.
 */
package app.tts;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.ob.audip.R;

import java.util.Objects;

public final class InstallTtsDataClickListener implements DialogInterface.OnClickListener
{

    public final TtsManager tts;

    public InstallTtsDataClickListener(
            TtsManager manager)
    {
        tts = manager;
    }

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which)
    {
        TtsManager manager = tts;
        Objects.requireNonNull(manager);
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        try
        {

            // The intent is started from the manager's activity, so no new-task flag is needed.
            manager.context.startActivity(checkIntent);
        }
        catch (Exception e)
        {
            Toast.makeText(manager.context, R.string.lack_tts_capablities_msg, Toast.LENGTH_LONG).show();
        }
    }

}
