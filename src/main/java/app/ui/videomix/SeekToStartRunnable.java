/*
 * Rewinds the mixing screen's video to the start in a paused state and resets the progress
 * display; PlaybackTrackerRunnable uses it once playback passes the end position.
 */
package app.ui.videomix;

import com.welronor.bravevel.video_mixing.VideoMixing;

public final class SeekToStartRunnable implements Runnable {
    public final VideoMixing mixing;

    public SeekToStartRunnable(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoMixing activity = this.mixing;
        // Nothing happens when there is no video view.
        if (activity.videoView != null) {
            activity.pausePlayback();
            activity.videoView.seekTo((int) 0L);
            activity.updateProgress(0L);
        }
    }
}
