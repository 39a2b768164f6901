/*
 * Starts an on-demand module install on the UI thread. It flags the download as started, shows a
 * non-cancelable progress dialog kept in activity.downloadDialog, and submits a split-install
 * request for the named module. Failures go to DownloadErrorHandler on the main thread, which
 * closes that same dialog.
 */
package app.main;

import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import app.audio.effect.listener.DownloadProgressDialog;
import app.util.MediaUtils;

public final class ProgressDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final String url;
    public ProgressDialogRunnable(MainActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }
    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String url = this.url;
        // This is set before the transaction check, so the flag stays true even when no dialog is
        // shown and no install is requested.
        activity.downloadStarted = true;
        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(activity, "Progress_dialog");
        // A null transaction skips the dialog and the install request together.
        if (transaction != null) {
            activity.downloadDialog = new DownloadProgressDialog();
            activity.downloadDialog.showOption = false;
            activity.downloadDialog.setRetainInstance(false);
            // Because the dialog is not cancelable, the user cannot close it; the failure path in
            // ErrorToastRunnable2 dismisses it.
            activity.downloadDialog.setCancelable(false);
            if (!activity.downloadDialog.isAdded()) {
                activity.downloadDialog.show(transaction, "Progress_dialog");
            }
            activity.downloadDialog.setProgress(10, activity.getString(R.string.download));
            SplitInstallRequest.Builder requestBuilder = SplitInstallRequest.newBuilder();
            // The string kept in url is used as the module name here.
            requestBuilder.addModule(url);
            SplitInstallRequest request = requestBuilder.build();
            Task<Integer> task = activity.fileDownloader.startInstall(request);
            DownloadErrorHandler errorHandler = new DownloadErrorHandler(activity);
            // Only failure is handled here, and the listener runs on the main-thread executor.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, errorHandler);
        }
    }
}
