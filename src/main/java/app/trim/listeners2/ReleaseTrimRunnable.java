/*
 * Finishes temp preparation: it runs the activity's cleanup, closes and forgets the progress
 * dialog, then sets the flag that marks the temp work as ready.
 */
package app.trim.listeners2;

import app.util2.DialogUtils;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.audio.effect.listener.AdDialogHolder;

public final class ReleaseTrimRunnable implements Runnable{
    public final TrimActivitySingleWave activity;

    public ReleaseTrimRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity2 = this.activity;
        activity2.cleanUp();
        AdDialogHolder progressDialogUtil = activity2.progressDialog;
        if (progressDialogUtil != null) {
            DialogUtils.dismissDialog(progressDialogUtil.dialog);
            // Clearing the field lets later null checks on progressDialog skip the dismissed
            // dialog.
            activity2.progressDialog = null;
        }
        // Set last, so the ready flag is raised only after cleanup and the dialog dismissal have
        // run.
        activity2.tempReady = true;
    }
}
