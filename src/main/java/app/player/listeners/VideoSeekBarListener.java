/*
 * Ties a seek bar whose progress counts seconds to the video. A drag updates the shown position,
 * touching the bar halts the periodic updates, and releasing it seeks and restarts them.
 */
package app.player.listeners;

import android.widget.SeekBar;

import com.welronor.bravevel.video_player.VideoPlayer;

public class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayer player;

    public VideoSeekBarListener(VideoPlayer sourcePlayer) {
        player = sourcePlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The value is multiplied by 1000 to get milliseconds, so 12 becomes 12000.
            // Programmatic progress changes are ignored.
            player.updateProgress(seekBar.getProgress() * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        player.stopProgressUpdates();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking and resuming updates happen only when a video view exists.
        if (player.videoView!=null){
            player.videoView.seekTo(seekBar.getProgress()*1000);
            player.startProgressUpdates();
        }
    }
}
