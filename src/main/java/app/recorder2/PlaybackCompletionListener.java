/*
 * Called by MediaPlayer when the file finishes playing; it delegates to the owning
 * RecordingGainDialog's stopPlayback.
 */
package app.recorder2;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final RecordingGainDialog player;

    public PlaybackCompletionListener(RecordingGainDialog player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stopPlayback();
    }
}
