package app.playback;

import android.media.AudioManager;

import app.util.MediaUtils;

/**
 * Audio focus listener for {@link PlaybackActivity}: halves the volume on a transient loss that
 * allows ducking, pauses playback and stops the progress ticker on loss, and restores full
 * volume on gain.
 */
public final class SecondaryAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final PlaybackActivity player;

    public SecondaryAudioFocusListener(PlaybackActivity player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        final PlaybackActivity activity = player;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                MediaUtils.setPlayerVolume(0.5f, activity.player);
                break;
            // Unlike PlayerActivity, both loss cases stop the ticker even when nothing was
            // playing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (activity.player != null && activity.player.isPlaying())
                    activity.togglePlayback();
                // Stopping the ticker here ends its self-rescheduling loop, which would otherwise
                // run until focus returns.
                activity.stopProgressTicker();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (activity.player != null && activity.player.isPlaying())
                    activity.togglePlayback();
                activity.stopProgressTicker();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Gain restores full volume but does not resume playback that a loss paused.
                MediaUtils.setPlayerVolume(1.0f, activity.player);
                break;
        }
    }
}
