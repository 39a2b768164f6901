package app.main.playback;

import android.view.View;

/**
 * Close button for the player dialog; it does nothing when the dialog is null.
 */
public final class PlayerCloseClickListener implements View.OnClickListener {
    public final SongPlayerDialog owner;
    public PlayerCloseClickListener(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public final void onClick(View v) {
        if (owner.dialog != null) {
            e.e.a.d.a.a.r.y1(owner.dialog);
        }
    }
}
