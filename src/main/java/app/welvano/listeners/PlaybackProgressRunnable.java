/*
 * Polls playback on a repeating schedule. Each run checks the video position, then reposts
 * activity.progressRunnable on progressHandler after progressInterval, so the loop continues until
 * something removes it.
 */
package app.welvano.listeners;

import com.welronor.bravevel.welvano.VideoMp3Activity;

public final class PlaybackProgressRunnable implements Runnable {
    public final VideoMp3Activity activity;

    public PlaybackProgressRunnable(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoMp3Activity activity = this.activity;
        // While paused or not playing, nothing is updated, but the repost at the end still runs.
        if (!activity.paused) {
            if (activity.videoView != null && activity.videoView.isPlaying()) {
                long cur = activity.videoView.getCurrentPosition();
                // past the trim end: hand over to the UI thread, else just follow the position
                if (activity.endTime != activity.videoDuration && cur >= activity.endTime) {
                    activity.runOnUiThread(new VideoMp3SeekTask(activity));
                } else {
                    activity.updatePlaybackPosition(cur);
                }
            }
        }
        activity.progressHandler.postDelayed(activity.progressRunnable, activity.progressInterval);
    }

}
