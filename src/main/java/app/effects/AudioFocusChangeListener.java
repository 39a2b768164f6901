/*
 * Reacts to audio focus changes for the mixing activity's player. A duckable loss drops the volume
 * to 0.1, a transient or permanent loss pauses playback, and regaining focus restores the seek-bar
 * volume. The duck and gain cases only act when a player exists and is playing.
 */
package app.effects;

import android.media.AudioManager;

import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.superpowered.SuperPower;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final MixingActivity activity;

    public AudioFocusChangeListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final void onAudioFocusChange(int focusChange) {
        MixingActivity mixingActivity = this.activity;
        switch(focusChange) {
            // -3 is AudioManager's transient loss that allows ducking, so playback keeps running
            // but quietly.
            case -3: {
                // Duck the volume while another app briefly holds focus
                SuperPower superPower = mixingActivity.superPower;
                if(superPower != null && superPower.isPlaying()) {
                    mixingActivity.superPower.onPlayPause(true, 0.1f);
                    return;
                }
                return;
            }
            // -2 (transient loss) and -1 (permanent loss) are treated alike and pause through the
            // activity.
            case -2: {
                mixingActivity.pausePlayer();
                return;
            }
            case -1: {
                mixingActivity.pausePlayer();
                return;
            }
            case 1: {
                // Focus regained: restore the volume from the seek bar
                SuperPower superPower = mixingActivity.superPower;
                if(superPower != null && superPower.isPlaying()) {
                    superPower = mixingActivity.superPower;
                    int progress = mixingActivity.volumeSeekBar.getProgress();
                    // Seek-bar progress is read as a percentage, so 75 becomes a volume of 0.75.
                    superPower.onPlayPause(true, ((float)progress) / 100.0f);
                    return;
                }
            }
        }
    }
}
