/*
 * Runnable that dismisses the song player's dialog through DialogUtils.dismissDialog, without a
 * null check of its own.
 */
package app.main.playback;

import app.util2.DialogUtils;

public final class DialogDismissRunnable implements Runnable {
    public final SongPlayerDialog owner;
    public DialogDismissRunnable(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public void run() {
        DialogUtils.dismissDialog(owner.dialog);
    }
}
