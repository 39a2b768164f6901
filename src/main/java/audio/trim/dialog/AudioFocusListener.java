/*
 * Maps system audio-focus changes onto the trim dialog's player. Both kinds of loss pause it and
 * stop progress updates, which also abandons focus. A duckable loss passes 0.5 to
 * MediaUtils.setPlayerVolume, and a regain passes 1.0.
 */
package audio.trim.dialog;

import android.media.AudioManager;

import app.util.MediaUtils;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final TrimPlayerDialog owner;

    public AudioFocusListener(TrimPlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS -> {

                // togglePlayback flips state rather than only pausing, so it is called only while
                // the player is actually running.
                if (owner.player != null && owner.player.isPlaying()) owner.togglePlayback();
                owner.stopProgressUpdates();
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {

                if (owner.player != null && owner.player.isPlaying()) owner.togglePlayback();
                owner.stopProgressUpdates();
            }

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {

                MediaUtils.setPlayerVolume(0.5f, owner.player);

            }
            case AudioManager.AUDIOFOCUS_GAIN -> MediaUtils.setPlayerVolume(1.0f, owner.player);
        }
    }
}
