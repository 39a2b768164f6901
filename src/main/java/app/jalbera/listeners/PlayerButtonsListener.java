package app.jalbera.listeners;

import com.welronor.bravevel.jalbera.JalbeRa;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;

/**
 * The mini player's play/pause button: opens the mini player on the song of the video.
 */
public final class PlayerButtonsListener extends PlayLayoutMini.OnButtonsClickListener {

    public final JalbeRa activity;

    public PlayerButtonsListener(JalbeRa act) {
        this.activity = act;
    }

    @Override
    public final void onPlayPauseClicked() {
        activity.showPreview(activity.song.getPath(), activity.song.getTitle());
    }
}
