/*
 * Runnable that pauses the player's video view when it runs, so the pause can be scheduled rather
 * than made inline.
 */
package app.player.listeners;

import com.welronor.bravevel.video_player.VideoPlayer;

public final class VideoPauseTask implements Runnable {
    public final VideoPlayer player;

    public VideoPauseTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.videoView.pause();
    }
}
