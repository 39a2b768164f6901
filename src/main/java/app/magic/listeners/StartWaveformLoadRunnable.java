/*
 * Starts loading the waveform. It shows a progress dialog with an empty message, stores it as
 * activity.progressDialog, and then starts a WaveformLoaderThread whose WaveformProgressListener
 * updates that dialog.
 */
package app.magic.listeners;

import com.welronor.bravevel.magic.MagicActivity;

import java.util.Objects;

import app.util2.DialogUtils;
import app.util.MediaUtils;

public final class StartWaveformLoadRunnable implements Runnable {
    public final MagicActivity activity;

    @Override
    public final void run() {
        MagicActivity activity = this.activity;
        Objects.requireNonNull(activity);
        try {
            // The dialog is stored before the thread starts, because both the listener and the
            // loader read activity.progressDialog.
            activity.progressDialog = DialogUtils.showProgressDialog(activity, "");
            WaveformProgressListener progressListener = new WaveformProgressListener(activity);
            new WaveformLoaderThread(activity, progressListener).start();
        } catch (Throwable th) {
            boolean z = MediaUtils.isLoading;
        }
    }

    public StartWaveformLoadRunnable(MagicActivity activity) {
        this.activity = activity;
    }
}
