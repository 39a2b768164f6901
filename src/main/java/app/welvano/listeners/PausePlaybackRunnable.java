/*
 * When run, pauses the activity's video view. As a Runnable, it can be posted or queued instead of
 * being called directly.
 */
package app.welvano.listeners;

import com.welronor.bravevel.welvano.VideoMp3Activity;

public final class PausePlaybackRunnable implements Runnable {
    public final VideoMp3Activity activity;

    public PausePlaybackRunnable(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.videoView.pause();
    }

}
