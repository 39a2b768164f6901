package app.trim.listeners;

import android.media.MediaPlayer;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

/**
 * Clicks the play/pause button of {@link TrimActivityDoubleWave} when the
 * {@link MediaPlayer} signals completion.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final TrimActivityDoubleWave activity;

    public PlaybackCompletionListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Reuses the button's click handling so the play/pause state updates the same way as a
        // user tap.
        activity.playButton.performClick();
    }
}
