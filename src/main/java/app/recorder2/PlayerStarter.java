/*
 * Starts playback of the RecorderDialog's recorded file with a new synchronously prepared
 * MediaPlayer, then shows the playing status and stop icon and starts timing from zero. Any
 * exception is swallowed; if it comes from setDataSource or prepare, the UI is left unchanged.
 */
package app.recorder2;

import android.media.MediaPlayer;
import android.view.View;

import com.ob.audip.R;

import app.util.MediaUtils;

public final class PlayerStarter implements Runnable {

    public final RecorderDialog recorder;

    public PlayerStarter(RecorderDialog recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        try {
            recorder.player = new MediaPlayer();
            recorder.player.setDataSource(recorder.filePath);
            recorder.player.prepare();
            recorder.player.start();
            recorder.player.setOnCompletionListener(new PlaybackCompletionListener2(recorder));
            recorder.timerText.setText(R.string._00_00_00);
            recorder.statusText.setText(R.string.aar_playing);
            recorder.statusText.setVisibility(View.VISIBLE);
            recorder.playButton.setImageResource(R.drawable.aar_ic_stop);
            // Reset before startTimer so TimerCounter's per-tick increment counts this playback
            // from 1 upward.
            recorder.playSeconds = 0;
            recorder.startTimer();
        } catch (Throwable t) {
            boolean ignored = MediaUtils.isLoading;
        }
    }
}
