/*
 * Routes the mini player's play button to the dialog's togglePlayback and leaves the adapter's
 * other button callbacks unchanged.
 */
package app.main.playback;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;

public class PlaybackControlsListener extends PlayLayoutMini.OnButtonsClickListenerAdapter {
    public final SongPlayerDialog owner;

    public PlaybackControlsListener(SongPlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayButtonClicked() {
        owner.togglePlayback();
    }
}
