/*
 * Reacts to audio focus changes for the mixing screen's media player: it ducks the volume, hands
 * transient and full losses to the activity, and restores full volume when focus returns.
 */
package app.ui.videomix;

import android.media.AudioManager;

import com.welronor.bravevel.video_mixing.VideoMixing;

import app.util.MediaUtils;

import java.util.Objects;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VideoMixing mixing;

    public AudioFocusListener(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int i) {
        VideoMixing mixingActivity = this.mixing;
        Objects.requireNonNull(mixingActivity);
        // In the duck case the player keeps running at half volume (0.5) if playback is not
        // paused.
        if (i != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (i != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (i != AudioManager.AUDIOFOCUS_LOSS) {
                    // Gaining focus while paused changes nothing, and any other focus code is
                    // ignored.
                    if (i == AudioManager.AUDIOFOCUS_GAIN && !mixingActivity.isPaused) {
                        MediaUtils.setPlayerVolume(1.0f, mixingActivity.mediaPlayer);
                        return;
                    }
                    return;
                }
            }
            // Both transient and permanent loss reach this one handler.
            mixingActivity.handleAudioFocusLoss();
        } else if (!mixingActivity.isPaused) {
            MediaUtils.setPlayerVolume(0.5f, mixingActivity.mediaPlayer);
        }
    }
}
