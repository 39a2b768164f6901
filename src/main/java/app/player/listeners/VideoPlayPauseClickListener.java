/*
 * Forwards each click on its view to the player's playPause, so all play and pause handling stays
 * in the player.
 */
package app.player.listeners;

import android.view.View;

import com.welronor.bravevel.video_player.VideoPlayer;

public final class VideoPlayPauseClickListener implements View.OnClickListener {
    public final VideoPlayer player;

    public VideoPlayPauseClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        player.playPause();
    }
}
