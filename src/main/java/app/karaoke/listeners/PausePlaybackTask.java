/*
 * Pauses the recorder's player if it exists and is playing. While a recording is running, it also
 * fires the record button's own click handler.
 */
package app.karaoke.listeners;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class PausePlaybackTask implements Runnable
{
    private final KaraokeRecorderActivity activity;

    public PausePlaybackTask(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.superPower != null && activity.superPower.isPlaying())
        {
            activity.superPower.onPlayPause(false, activity.volume);
        }

        if (activity.recording)
            activity.recordButton.performClick();
    }
}
