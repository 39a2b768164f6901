/*
 * Rewinds the player by resetting its controls, seeking to 0 and showing zero progress, and does
 * nothing while the video view is null.
 */
package app.player.listeners;

import com.welronor.bravevel.video_player.VideoPlayer;

public final class VideoRestartTask implements Runnable {
    public final VideoPlayer player;

    public VideoRestartTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (player.videoView != null) {
            player.resetControls();
            player.videoView.seekTo((int) 0L);
            player.updateProgress(0L);
        }
    }
}
