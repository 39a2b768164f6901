/*
 * Runnable that shows a progress dialog with a fixed message on the activity. It stores the dialog
 * in progressDialog, the same field CreateDialogRunnable fills before the sound file loads.
 */
package app.bravevel.effect.listeners;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

import app.util2.DialogUtils;
public final class ShowOutputDialogRunnable implements Runnable {
    public final AddSongEffect activity;

    public ShowOutputDialogRunnable(AddSongEffect addSongEffect) {
        this.activity = addSongEffect;
    }

    @Override
    public final void run() {
        AddSongEffect addSongEffect = this.activity;
        String message = "\uD83D\uDCF2 正在输出...";
        addSongEffect.progressDialog = DialogUtils.showProgressDialog(addSongEffect, message);
    }
}
