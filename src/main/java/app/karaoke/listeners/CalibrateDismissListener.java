/*
 * Stops latency calibration when its dialog closes, however it was closed. It sets the activity's
 * stop flag, removes the queued test task from the shared handler so no pending run fires
 * afterwards, then ends the measurement through the activity.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class CalibrateDismissListener implements android.content.DialogInterface.OnDismissListener
{
    private final KaraokeRecorderActivity activity;
    private final Handler handler;
    private final Runnable task;

    public CalibrateDismissListener(KaraokeRecorderActivity activity, Handler handler, Runnable task)
    {
        this.activity = activity;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        activity.calibrationStopped = true;
        handler.removeCallbacks(task);
        activity.destroyLatency();
    }
}
