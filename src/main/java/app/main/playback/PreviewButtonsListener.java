/*
 * Forwards the mini player's play/pause button press to the owning preview dialog, which toggles
 * its player and button state.
 */
package app.main.playback;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;

public class PreviewButtonsListener extends PlayLayoutMini.OnButtonsClickListener {
    public final PreviewDialog dialog;

    public PreviewButtonsListener(PreviewDialog previewDialog) {
        dialog = previewDialog;
    }

    @Override
    public void onPlayPauseClicked() {
        dialog.togglePlayback();
    }
}
