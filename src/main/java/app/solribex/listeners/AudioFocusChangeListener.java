/*
 * Reacts to audio focus changes for the SolriBexActivity preview. A transient loss that allows
 * ducking halves the player volume, and regaining focus restores full volume; both only apply
 * while playback isn't paused. A transient or permanent loss stops playback.
 */
package app.solribex.listeners;

import android.media.AudioManager;

import com.welronor.bravevel.video_gif.SolriBexActivity;

import app.util.MediaUtils;

import java.util.Objects;

public final  class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final SolriBexActivity activity;

    public AudioFocusChangeListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        SolriBexActivity activity = this.activity;
        Objects.requireNonNull(activity);
        switch (focusChange) {
            // -3 is AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, so playback keeps going at 0.5 volume.
            case -3:
                if (!activity.isPaused) {
                    MediaUtils.setPlayerVolume(0.5F, activity.mediaPlayer);
                }
                break;
            // -2 is AUDIOFOCUS_LOSS_TRANSIENT and -1 is AUDIOFOCUS_LOSS.
            case -2:
                activity.stopPlayback();
                break;
            case -1:
                activity.stopPlayback();
                break;
            // 1 is AUDIOFOCUS_GAIN, which restores the volume after ducking.
            case 1:
                if (!activity.isPaused) {
                    MediaUtils.setPlayerVolume(1.0F, activity.mediaPlayer);
                }
                break;
            default:
                return;
        }
    }
}
