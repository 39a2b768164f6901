/*
 * Close button handler for the song player that dismisses its dialog through DialogUtils and skips
 * the call when no dialog is set.
 */
package app.main.playback;

import app.util2.DialogUtils;

import android.view.View;

public final class PlayerCloseClickListener implements View.OnClickListener {
    public final SongPlayerDialog owner;
    public PlayerCloseClickListener(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public final void onClick(View v) {
        if (owner.dialog != null) {
            DialogUtils.dismissDialog(owner.dialog);
        }
    }
}
