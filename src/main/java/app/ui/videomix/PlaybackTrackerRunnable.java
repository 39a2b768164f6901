/*
 * Polling step that keeps the mixing screen's progress in step with the playing video, loops back
 * to the start once playback passes the chosen end position, and then schedules itself again.
 */
package app.ui.videomix;

import android.widget.VideoView;

import com.welronor.bravevel.video_mixing.VideoMixing;

public final class PlaybackTrackerRunnable implements Runnable {
    public final VideoMixing mixing;

    public PlaybackTrackerRunnable(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoMixing activity = this.mixing;
        if (!activity.isPaused) {
            VideoView videoView = activity.videoView;
            if (videoView != null && videoView.isPlaying()) {
                long position = activity.videoView.getCurrentPosition();
                long endPosition = activity.endPosition;
                // Once the end position is reached, go back to the start
                if (endPosition != activity.videoDuration && position >= endPosition) {
                    activity.runOnUiThread(new SeekToStartRunnable(activity));
                } else {
                    activity.updateProgress(position);
                }
            }
        }

        // The repost happens even when paused or not playing, so polling goes on until the
        // callback is removed from progressHandler.
        activity.progressHandler.postDelayed(activity.progressRunnable, activity.progressUpdateInterval);
    }
}
