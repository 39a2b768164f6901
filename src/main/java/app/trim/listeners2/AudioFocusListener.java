/*
 * Reacts to audio focus changes for the trim screen's player. Permanent or transient loss pauses
 * the activity's mediaPlayer if it is playing, and a duckable loss lowers its volume to 0.1.
 * Regaining focus sets the volume back to 1.0. The player is read from the activity on each call.
 */
package app.trim.listeners2;

import android.media.AudioManager;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.util.MediaUtils;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final TrimActivitySingleWave activity;

    public AudioFocusListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        TrimActivitySingleWave activity = this.activity;

        if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
        {
            if ((activity.mediaPlayer != null) && (activity.mediaPlayer.isPlaying()))
            {
                activity.mediaPlayer.pause();
            }
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        {
            if ((activity.mediaPlayer != null) && (activity.mediaPlayer.isPlaying()))
            {
                activity.mediaPlayer.pause();
            }
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        {
            // Ducking keeps playback running at a tenth of full volume instead of pausing.
            MediaUtils.setPlayerVolume(0.1F, activity.mediaPlayer);
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Regaining focus only restores volume; a player paused on an earlier loss is not
            // resumed here.
            MediaUtils.setPlayerVolume(1.0F, activity.mediaPlayer);
        }
    }
}
