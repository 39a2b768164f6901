/*
 * Handles a pick in the engine list by posting an EngineSwitchTask for the picked position to the
 * activity's UI thread.
 */
package app.tts;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.tts.TextToSpeechClass;

public final class EngineItemClickListener implements AdapterView.OnItemClickListener
{
    public final TextToSpeechClass activity;

    public EngineItemClickListener(
            TextToSpeechClass activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(
            AdapterView adapterView,
            View view,
            int i,
            long l)
    {
        TextToSpeechClass activity = this.activity;
        // The position i is used as an index into activity.engines.
        activity.runOnUiThread(new EngineSwitchTask(activity, i));
    }
}
