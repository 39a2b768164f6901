package app.playback;

import android.media.AudioManager;

import app.util.MediaUtils;

/**
 * Audio focus listener for {@link PlayerActivity}: halves the volume on a transient loss that
 * allows ducking, pauses playback on loss unless a song is being prepared, and restores full
 * volume on gain.
 */
public final class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final PlayerActivity player;
    public PlayerAudioFocusListener(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Both loss cases pause only when something is actually playing and no song is being
        // prepared, so togglePlayback never runs against a player that is not ready.
        final PlayerActivity activity = player;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking keeps playback going at half volume; the gain case puts it back to 1.0.
                MediaUtils.setPlayerVolume(0.5f, activity.mediaPlayer);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (!activity.preparing && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying())
                    activity.togglePlayback();
                break;
            // Permanent loss is handled like a transient loss here; focus coming back never
            // resumes playback by itself.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (!activity.preparing && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying())
                    activity.togglePlayback();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                MediaUtils.setPlayerVolume(1.0f, activity.mediaPlayer);
                break;
        }
    }
}
