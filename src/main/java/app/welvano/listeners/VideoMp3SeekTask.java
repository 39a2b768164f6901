package app.welvano.listeners;

import com.welronor.bravevel.welvano.VideoMp3Activity;

/**
 * Jumps the preview back to the trim start and refreshes the shown progress.
 */
public final class VideoMp3SeekTask implements Runnable {
    public final VideoMp3Activity activity;

    public VideoMp3SeekTask(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Does nothing if the video view is gone.
        if (activity.videoView != null) {
            // Progress updates are halted first so a pending tick cannot overwrite the new
            // position.
            activity.pauseVideo();
            activity.videoView.seekTo((int) activity.startTime);
            activity.updatePlaybackPosition(activity.startTime);
        }
    }
}
