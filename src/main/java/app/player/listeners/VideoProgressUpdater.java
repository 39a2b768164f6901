/*
 * Periodic progress tick: while the video plays it either shows the current position or, once a
 * set end point is passed, rewinds on the UI thread. It then reschedules player.progressRunnable.
 */
package app.player.listeners;

import com.welronor.bravevel.video_player.VideoPlayer;

public final class VideoProgressUpdater implements Runnable {
    public final VideoPlayer player;

    public VideoProgressUpdater(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (!player.paused && player.videoView!=null && player.videoView.isPlaying()){
            long currentPosition = player.videoView.getCurrentPosition();
            // The end check applies only when endMillis differs from lastEndMillis. For example,
            // with endMillis 5000 and a position of 5100, a restart is posted.
            if (player.endMillis != player.lastEndMillis && currentPosition>=player.endMillis){
                player.runOnUiThread(new VideoRestartTask(player));
            } else {
                player.updateProgress(currentPosition);
            }
        }
        // The repost happens even while the video is paused, so ticks keep coming.
        player.handler.postDelayed(player.progressRunnable, player.updateIntervalMillis );
    }
}
