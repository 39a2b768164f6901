/*
 * MediaPlayer completion callback that ignores the player argument and passes control to the
 * activity's onPlaybackCompleted.
 */
package app.trim.listeners2;

import android.media.MediaPlayer;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final TrimActivitySingleWave activity;

    public PlaybackCompletionListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.onPlaybackCompleted();
    }
}
