/*
 * Starts one reload of the output screen at a time: it shows the refresh indicator, dismisses any
 * progress dialog and executes an OutputActivity.Refresh task.
 */
package app.output.listeners;

import com.welronor.bravevel.output.OutputActivity;

import app.util2.DialogUtils;
public final class RefreshRunnable implements Runnable {

    public final OutputActivity activity;

    public RefreshRunnable(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        OutputActivity fragment = activity;


        if (fragment.loaded) {
            // Cleared before the task starts, so later runs and delete clicks are ignored until
            // the flag is set back.
            fragment.loaded = false;

            fragment.refreshIndicator.show();


            if (fragment.progressDialog != null) {
                DialogUtils.dismissDialog(fragment.progressDialog.dialog);
            }

            new OutputActivity.Refresh(fragment).execute(new Void[0]);
        }
    }
}
