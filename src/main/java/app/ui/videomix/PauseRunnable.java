/*
 * Pauses the mixing screen's video view when run; there is no null check, so videoView must
 * already exist.
 */
package app.ui.videomix;

import com.welronor.bravevel.video_mixing.VideoMixing;

public final class PauseRunnable implements Runnable {
    public final VideoMixing mixing;

    public PauseRunnable(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.mixing.videoView.pause();
    }
}
