/*
 * Forwards the mini player's play/pause button to togglePlayback, which does nothing until the
 * player has prepared and otherwise switches between playing and paused.
 */
package audio.trim.dialog;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;

public class PlayLayoutListener extends PlayLayoutMini.OnButtonsClickListener {
    public final TrimPlayerDialog owner;

    public PlayLayoutListener(TrimPlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayPauseClicked() {
        TrimPlayerDialog trimPlayerDialog = owner;
        trimPlayerDialog.togglePlayback();
    }
}
