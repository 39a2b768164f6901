/*
 * Starts playback of the RecordingGainDialog's file: it creates a fresh MediaPlayer, prepares it
 * synchronously and starts it, then switches the dialog to its playing state and restarts the
 * playback-second counter and timer. A failure in setup or prepare is swallowed before any view is
 * touched, leaving the display as it was.
 */
package app.recorder2;

import android.media.MediaPlayer;
import android.view.View;

import com.ob.audip.R;

import app.util.MediaUtils;

public final class PlaybackStarter implements Runnable {

    public final RecordingGainDialog player;

    public PlaybackStarter(RecordingGainDialog player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            player.player = new MediaPlayer();
            player.player.setDataSource(player.filePath);
            player.player.prepare();
            player.player.start();
            player.player.setOnCompletionListener(new PlaybackCompletionListener(player));
            player.timerText.setText(R.string._00);
            player.statusText.setText(R.string.aar_playing);
            player.statusText.setVisibility(View.VISIBLE);
            player.playButton.setImageResource(R.drawable.aar_ic_stop);
            // Reset before startTimer, so the per-second count for this playback starts from zero.
            player.playbackSeconds = 0;
            player.startTimer();
        } catch (Throwable t) {
            boolean ignored = MediaUtils.isLoading;
        }
    }
}
