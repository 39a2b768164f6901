/*
 * Runs the activity's stored ffmpegCommand through HitroExecution's temp processing and ignores
 * its progress. It then dismisses the activity's progress dialog, if any, and clears the
 * reference.
 */
package app.trim.listeners;

import app.util2.DialogUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;

public final class TempCleanupRunnable implements Runnable {

    public final TrimActivityDoubleWave activity;

    public TempCleanupRunnable(TrimActivityDoubleWave activityDoubleWave) {
        this.activity = activityDoubleWave;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave activity = this.activity;
        // The dialog is dismissed only after process_temp returns.
        HitroExecution.getInstance().process_temp(activity.ffmpegCommand, activity.getApplicationContext(), TempProgressIgnorer.instance, "");
        AdDialogHolder dialogHolder = activity.progressDialog;
        if (dialogHolder != null) {
            DialogUtils.dismissDialog(dialogHolder.dialog);
        }
        // Cleared even when no dialog was set, so later code always sees null.
        activity.progressDialog = null;
    }
}
