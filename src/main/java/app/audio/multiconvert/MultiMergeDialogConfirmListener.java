/*
 * Confirm handler that empties the whole song queue. It resets the action button through
 * resetFabBehavior, clears activity.queue, and then calls updateSongList so the displayed list
 * matches the empty queue.
 */
package app.audio.multiconvert;

import android.content.DialogInterface;

import com.welronor.bravevel.multi.MultiActivity;

import app.util.MediaUtils;

public final class MultiMergeDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MultiActivity activity;

    public MultiMergeDialogConfirmListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MultiActivity activity = this.activity;
        MediaUtils.resetFabBehavior(activity.actionFab);
        activity.queue.clear();
        activity.updateSongList();
    }
}
