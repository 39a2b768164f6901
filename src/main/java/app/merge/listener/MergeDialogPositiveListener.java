package app.merge.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.merge.MergeActivity;

/**
 * Fires when the user taps the "Merge" button in the merge-options dialog.
 * Delegates to {@link MergeActivity#startMerge()} to start the merge process.
 */
public final class MergeDialogPositiveListener implements DialogInterface.OnClickListener {

    public final MergeActivity activity;

    public MergeDialogPositiveListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Starts the merge with the options chosen in the dialog.
        activity.startMerge();
    }
}
