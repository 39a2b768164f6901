/*
 * Runnable that shows a progress dialog on the activity and keeps it in progressDialog. It then
 * starts a LoadSoundFileThread that reports progress through a ProgressUpdateListener bound to the
 * same activity.
 */
package app.bravevel.effect.listeners;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

import app.util2.DialogUtils;
public final class CreateDialogRunnable implements Runnable {
    public final AddSongEffect activity;

    public CreateDialogRunnable(AddSongEffect addSongEffect) {
        this.activity = addSongEffect;
    }

    @Override
    public final void run() {
        AddSongEffect addSongEffect = this.activity;
        try {
            String message = "";
            addSongEffect.progressDialog = DialogUtils.showProgressDialog(addSongEffect, message);
            ProgressUpdateListener progressListener = new ProgressUpdateListener(addSongEffect);
            // The dialog is created and stored before the thread is built, so progressDialog is
            // already set when loading starts.
            LoadSoundFileThread loadThread = new LoadSoundFileThread(addSongEffect, progressListener);
            loadThread.start();
        } catch (Throwable ignored) {
            // Errors while showing the dialog or starting the load are ignored
        }
    }
}
