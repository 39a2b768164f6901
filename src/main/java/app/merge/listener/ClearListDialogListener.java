/*
 * Handles the dialog button that empties the merge queue: it resets the action button's behavior,
 * clears the activity's song queue and then redraws the list.
 */
package app.merge.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.merge.MergeActivity;

import app.util.MediaUtils;

public final class ClearListDialogListener implements DialogInterface.OnClickListener {

    public final MergeActivity activity;

    public ClearListDialogListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MergeActivity activity = this.activity;
        MediaUtils.resetFabBehavior(activity.actionFab);
        activity.queue.clear();
        // The refresh has to run after the clear so that the list shows the queue as empty.
        activity.refreshQueue();
    }
}
