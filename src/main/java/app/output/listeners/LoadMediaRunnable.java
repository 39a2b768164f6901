/*
 * Shows a progress dialog with empty text and stores it on the output screen, where
 * RefreshRunnable later dismisses it.
 */
package app.output.listeners;

import com.welronor.bravevel.output.OutputActivity;

import app.util2.DialogUtils;
public final class LoadMediaRunnable implements Runnable {

    public final OutputActivity activity;

    public LoadMediaRunnable(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressDialog = DialogUtils.showProgressDialog(activity, "");
    }
}
