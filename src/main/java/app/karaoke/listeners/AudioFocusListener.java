/*
 * Adjusts the recorder activity's playback when system audio focus changes. A duckable transient
 * loss and a regain of focus act only when the player exists and is playing, calling onPlayPause
 * with 0.3 or the activity's volume. Full and transient losses post a PausePlaybackTask to the UI
 * thread, which also handles an active recording.
 */
package app.karaoke.listeners;

import android.media.AudioManager;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
    private final KaraokeRecorderActivity activity;

    public AudioFocusListener(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange)
    {
        // Focus codes not listed here leave playback untouched.
        switch (focusChange)
        {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (activity.superPower != null)
                {
                    if (activity.superPower.isPlaying())
                    {
                        activity.superPower.onPlayPause(true, 0.3f);
                    }
                }
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                if (activity.superPower != null)
                {
                    if (activity.superPower.isPlaying())
                    {
                        activity.superPower.onPlayPause(true, activity.volume);
                    }
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                activity.runOnUiThread(new PausePlaybackTask(activity));
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                activity.runOnUiThread(new PausePlaybackTask(activity));
                break;
        }
    }
}
