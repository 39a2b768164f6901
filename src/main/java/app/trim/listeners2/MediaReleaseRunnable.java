/*
 * Dismisses the dialog held in the activity's progressDialog holder, when there is one, and then
 * clears the field. The field is cleared even when it was already null, so a second run does
 * nothing.
 */
package app.trim.listeners2;

import app.util2.DialogUtils;

import app.audio.effect.listener.AdDialogHolder;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class MediaReleaseRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public MediaReleaseRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        AdDialogHolder adDialogHolder = activity.progressDialog;
        if (adDialogHolder != null) {
            DialogUtils.dismissDialog(adDialogHolder.dialog);
        }
        activity.progressDialog = null;
    }
}
