/*
 * Dialog button handler that restarts the recorder through the activity. The button id is not
 * checked, so any button it is attached to does this.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class RestartRecorderClickListener implements DialogInterface.OnClickListener
{
    private final KaraokeRecorderActivity activity;

    public RestartRecorderClickListener(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.restartRecorder();
    }
}
