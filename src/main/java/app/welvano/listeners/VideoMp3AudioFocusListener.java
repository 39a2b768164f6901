/*
 * Maps audio focus changes onto the activity's preview player. It restores full volume on gain,
 * pauses the video on permanent or transient loss, and lowers the volume to half when ducking is
 * allowed.
 */
package app.welvano.listeners;

import android.media.AudioManager;

import com.welronor.bravevel.welvano.VideoMp3Activity;

import app.util.MediaUtils;

public final class VideoMp3AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VideoMp3Activity activity;

    public VideoMp3AudioFocusListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Both volume changes are skipped while the activity is paused. Gaining focus
                // never restarts a video that a focus loss paused.
                if (!activity.paused) {
                    MediaUtils.setPlayerVolume(1f, activity.mediaPlayer);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                activity.pauseVideo();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (!activity.paused) {
                    MediaUtils.setPlayerVolume(.5f, activity.mediaPlayer);
                }
                break;
        }
    }
}
