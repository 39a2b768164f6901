/*
 * Reacts to audio focus changes for the trim screen's media player. It drops the volume to 10%
 * when it may duck, pauses on transient or permanent loss, and restores full volume when focus is
 * gained.
 */
package app.trim.listeners;

import android.media.AudioManager;

import app.util.MediaUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final TrimActivityDoubleWave activity;

    public AudioFocusListener(TrimActivityDoubleWave trimActivityDoubleWave) {
        this.activity = trimActivityDoubleWave;
    }


    @Override
    public final void onAudioFocusChange(int focusChange) {
        TrimActivityDoubleWave trimActivityDoubleWave = this.activity;
        // The constants are AudioManager's focus codes: -3 loss with ducking allowed, -2 transient
        // loss, -1 permanent loss, 1 gain.
        switch (focusChange) {
            case -3:
                MediaUtils.setPlayerVolume(0.1f, trimActivityDoubleWave.mediaPlayer);
                return;
            case -2:
                // Pauses only a player that exists and is playing; otherwise nothing happens.
                if (trimActivityDoubleWave.mediaPlayer != null && trimActivityDoubleWave.mediaPlayer.isPlaying()) {
                    trimActivityDoubleWave.mediaPlayer.pause();
                    return;
                }
                return;
            case -1:
                if (trimActivityDoubleWave.mediaPlayer != null && trimActivityDoubleWave.mediaPlayer.isPlaying()) {
                    trimActivityDoubleWave.mediaPlayer.pause();
                    return;
                }
                return;
            case 1:
                MediaUtils.setPlayerVolume(1.0f, trimActivityDoubleWave.mediaPlayer);
                return;
            // Any other code, such as the transient gain variants, is ignored.
            default:
        }
    }
}
