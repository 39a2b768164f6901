/*
 * Switches speech to the engine at engineIndex in the activity's engine list. The engine name is
 * always saved under "engineFlag" first. Only when that name differs, ignoring case, from
 * TtsManager.currentEngine does it shut down the old engine, show a waiting dialog, build a new
 * TtsManager for that engine and schedule the dialog to close.
 */
package app.tts;

import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.welronor.bravevel.tts.TextToSpeechClass;

import java.util.Objects;
import timber.log.Timber;

public final class EngineSwitchTask implements Runnable
{

    public final TextToSpeechClass activity;
    public final int engineIndex;
    public EngineSwitchTask(
            TextToSpeechClass activity,
            int index)
    {
        this.activity = activity;
        engineIndex = index;
    }

    @Override
    public final void run()
    {
        TextToSpeechClass activity = this.activity;
        int index = engineIndex;
        // commit writes at once, so the choice is saved even when no switch follows.
        activity.preferences.editor.putString("engineFlag", activity.engines.get(index).name).commit();
        TtsManager ttsManager = activity.ttsManager;
        TextToSpeech.EngineInfo engineInfo = activity.engines.get(index);
        Objects.requireNonNull(ttsManager);

        Timber.d(
                "setEngineByPackageName  " + TtsManager.currentEngine + "  " + "\n " + engineInfo.name, new Object[0]);
        if (!TtsManager.currentEngine.equalsIgnoreCase(engineInfo.name))
        {
            TextToSpeech textToSpeech = activity.ttsManager.tts;
            if (textToSpeech != null)
            {
                textToSpeech.shutdown();
            }

            activity.runOnUiThread(new WaitingDialogRunnable(activity));

            activity.ttsManager = new TtsManager(activity, activity, activity, activity.engines.get(index).name);

            // The dialog closes after a fixed 2000 ms, not when the new engine reports that it is
            // ready.
            new Handler().postDelayed(new DismissDialogRunnable(activity), 2000);

        }

    }

}
