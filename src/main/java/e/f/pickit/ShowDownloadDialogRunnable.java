/*
 * Cancels any showing progress dialog on the ProcessingActivity reached through the download task,
 * then builds and shows a new dialog from the pickit layout. The percent text, the progress bar
 * and the shown dialog are stored in the activity's fields.
 */
package e.f.pickit;

import app.text.StringHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hbisoft.pickit.DownloadAsyncTask;
import com.ob.audip.R;

import d.b.c.k;

import app.ui.progress.ProcessingActivity;
import app.util.MediaUtils;

import java.util.Objects;

public final class ShowDownloadDialogRunnable implements Runnable {
    public final DownloadAsyncTask task;

    public ShowDownloadDialogRunnable(final DownloadAsyncTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The cast expects the task's r_2.a_4 to hold a ProcessingActivity; any other type throws
        // ClassCastException, which happens outside the try.
        final ProcessingActivity activity = (ProcessingActivity) this.task.r_2.a_4;
        Objects.requireNonNull(activity);
        try {
            // Only a dialog that is showing is cancelled; the field still refers to it until
            // replaced.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
            final k.a builder = new k.a(activity);
            final View inflate = LayoutInflater.from(activity).inflate(R.layout.pickit_dailog_layout, null);
            activity.progressText = (TextView) inflate.findViewById(R.id.percentText);
            builder.a.m = false;
            activity.progressBar = (ProgressBar) inflate.findViewById(R.id.mProgressBar);
            // With max 100, a progress value of 100 fills the bar.
            activity.progressBar.setMax(100);
            builder.a.s = inflate;
            (activity.alertDialog = builder.a()).show();
        } catch (Throwable error) {
            // Any failure while building or showing the dialog is reported through
            // StringHelper.reportError and otherwise ignored, so the activity may keep fields from
            // a partly built dialog.
            final boolean isLoading = MediaUtils.isLoading;
            StringHelper.reportError(" ", error);
        }
    }
}
