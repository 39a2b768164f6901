/*
 * Maps audio focus changes onto the video player: full volume when focus is regained, a pause on
 * permanent or transient loss, and half volume while the player may duck.
 */
package app.player.listeners;

import android.media.AudioManager;

import com.welronor.bravevel.video_player.VideoPlayer;

import app.util.MediaUtils;

public final class VideoAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VideoPlayer player;

    public VideoAudioFocusListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {    
            case AudioManager.AUDIOFOCUS_GAIN:
                // Volume changes only apply while the player is not paused. Regaining focus after
                // a transient loss restores the volume but does not resume playback.
                if (!player.paused) {
                    MediaUtils.setPlayerVolume(1f, player.mediaPlayer);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                player.pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (!player.paused) {
                    MediaUtils.setPlayerVolume(0.5f, player.mediaPlayer);
                }
                break;
        }
    }
}
