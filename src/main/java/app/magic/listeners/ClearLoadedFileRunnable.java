/*
 * Dismisses the progress dialog held by the loader thread's activity and nulls the field; it does
 * nothing when no dialog is held.
 */
package app.magic.listeners;

import app.audio.effect.listener.AdDialogHolder;
import app.util2.DialogUtils;
public final class ClearLoadedFileRunnable implements Runnable {

    public final WaveformLoaderThread task;

    @Override
    public final void run() {
        WaveformLoaderThread waveformLoaderThread = this.task;
        AdDialogHolder progressDialog = waveformLoaderThread.activity.progressDialog;
        if (progressDialog != null) {
            DialogUtils.dismissDialog(progressDialog.dialog);
            // Once this is null, WaveformProgressListener skips its progress updates and the
            // loader's failure paths find nothing to dismiss.
            waveformLoaderThread.activity.progressDialog = null;
        }
    }

    public ClearLoadedFileRunnable(WaveformLoaderThread waveformLoaderThread) {
        this.task = waveformLoaderThread;
    }
}
