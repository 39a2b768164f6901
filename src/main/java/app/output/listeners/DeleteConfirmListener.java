/*
 * On confirmation, starts UpdateFragmentsRunnable on a new background thread, which posts the
 * removal and refresh work back to the UI thread.
 */
package app.output.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.output.OutputActivity;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final OutputActivity activity;

    public DeleteConfirmListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new UpdateFragmentsRunnable(activity)).start();
    }
}
