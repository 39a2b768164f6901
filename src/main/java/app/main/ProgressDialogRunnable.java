package app.main;

import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

import d.p.c.h0;

import app.audio.effect.listener.DownloadProgressDialog;
import app.util.MediaUtils;

/**
 * Shows a non-cancellable download dialog and then starts the download for one URL. Errors go to
 * DownloadErrorHandler.
 */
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
        // The flag is set even when no transaction is available and nothing is shown.
        activity.downloadStarted = true;
        // A null transaction means the dialog cannot be shown now, for example because the
        // activity state is already saved. In that case the download is skipped.
        h0 transaction = MediaUtils.prepareFragmentTransaction(activity, "Progress_dialog");
        if (transaction != null) {
            activity.progressDialog = new DownloadProgressDialog();
            activity.progressDialog.showOption = false;
            activity.progressDialog.setRetainInstance(false);
            // The dialog is not cancellable, so it stays until the error path or other code
            // dismisses it.
            activity.progressDialog.setCancelable(false);
            // The isAdded check guards against adding the same fragment twice.
            if (!activity.progressDialog.isAdded()) {
                activity.progressDialog.show(transaction, "Progress_dialog");
            }
            activity.progressDialog.setProgress(10, activity.getString(R.string.download));
            e.e.a.d.a.i.b_2.a requestBuilder = new e.e.a.d.a.i.b_2.a(null);
            // The request carries exactly this one URL.
            requestBuilder.a.add(url);
            e.e.a.d.a.i.b_2 request = new e.e.a.d.a.i.b_2(requestBuilder);
            e.e.a.d.a.j.p<Integer> task = activity.fileDownloader.a(request);
            DownloadErrorHandler errorHandler = new DownloadErrorHandler(activity);
            task.b(e.e.a.d.a.j.d_2.a, errorHandler);
        }
    }
}
