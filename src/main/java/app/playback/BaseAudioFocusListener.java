package app.playback;

import android.media.AudioManager;

import com.welronor.bravevel.baseactivity.BaseActivitySuper;

/**
 * Audio-focus listener for {@link BaseActivitySuper}: lowers the volume on a transient loss that
 * allows ducking, pauses playback and stops progress updates on loss, and restores the playback
 * volume on gain.
 */
public final class BaseAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final BaseActivitySuper activity;

    public BaseAudioFocusListener(BaseActivitySuper activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        final BaseActivitySuper host = activity;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking goes through onPlayPause with volume 0.3 rather than halving.
                if (host.superPower != null && host.superPower.isPlaying()) host.superPower.onPlayPause(true, 0.3f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (host.superPower != null && host.superPower.isPlaying()) host.togglePlayback();
                // Stops progress updates on every loss, even when nothing was playing.
                host.stopProgressUpdates();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (host.superPower != null && host.superPower.isPlaying()) host.togglePlayback();
                host.stopProgressUpdates();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores host.volume only if the player is still playing; playback paused by a
                // loss is not resumed.
                if (host.superPower != null && host.superPower.isPlaying()) host.superPower.onPlayPause(true, host.volume);
                break;
        }
    }
}
