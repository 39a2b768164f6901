/*
 * A periodic task that keeps the trim screen's seek bar and time label in step with the media
 * player and loops playback inside the trim range. The playback position is the player's position
 * plus playbackOffset. Each run reposts itself through the activity's handler after UPDATE_DELAY,
 * and rescheduling stops once mediaPlayer is null.
 */
package app.trim.listeners;

import android.media.MediaPlayer;

import app.util.MediaUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class PlaybackProgressRunnable implements Runnable {
    public final TrimActivityDoubleWave activity;

    public PlaybackProgressRunnable(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave activity = this.activity;
        MediaPlayer player = activity.mediaPlayer;
        if (player != null) {
            long position = player.getCurrentPosition() + activity.playbackOffset;
            long trimEnd = activity.trimEnd;
            // Past the trim end: go back to the trim start
            if (position >= trimEnd) {
                activity.preparePlayback(activity.trimStart, trimEnd, activity.mediaPlayer.isPlaying());
                long rangeEnd = activity.rangeEnd;
                long range = rangeEnd - activity.rangeStart;
                // The seek bar runs from 0 to 1000 over rangeStart..rangeEnd, and this reduces to
                // (trimStart - rangeStart) / range. Example: a range of 10000..20000 with
                // trimStart 12500 gives 0.25, so progress is 250.
                double progress = (float) (double) (range - (rangeEnd - activity.trimStart)) / range;
                activity.seekBar.setProgress((int) (progress * 1000.0));
                if (activity.mediaPlayer.isPlaying()) {
                    activity.playButton.performClick();
                }
            } else {
                long rangeEnd = activity.rangeEnd;
                // Same scale for the live position: at 15000 within 10000..20000 the bar sits at
                // 500.
                double progress = (float) (double) (rangeEnd - activity.rangeStart
                        - (rangeEnd - (activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset)))
                        / (activity.rangeEnd - activity.rangeStart);
                activity.seekBar.setProgress((int) (progress * 1000.0));
            }
            activity.currentTimeText.setText(MediaUtils.formatTime(activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset));
            activity.handler.postDelayed(activity.progressRunnable, TrimActivityDoubleWave.UPDATE_DELAY);
        }
    }
}
