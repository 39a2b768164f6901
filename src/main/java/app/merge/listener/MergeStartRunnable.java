package app.merge.listener;

import com.welronor.bravevel.merge.MergeActivity;

import app.audio.effect.listener.AdDialogHolder;

/**
 * Calls {@link MergeActivity#setProcessing(boolean)} with {@code false} and then posts
 * {@link MergeProcessRunnable} to the ui thread with the number of songs after the first.
 */
public final class MergeStartRunnable implements Runnable {

    public final MergeActivity activity;
    public final AdDialogHolder dialogHolder;

    public MergeStartRunnable(MergeActivity activity, AdDialogHolder dialogHolder) {
        this.activity = activity;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void run() {
        MergeActivity activity = this.activity;
        AdDialogHolder dialogHolder = this.dialogHolder;
        // The count is taken before processing begins, so songs added later are kept.
        int removeCount = activity.queue.size() - 1;

        activity.setProcessing(false);

        activity.runOnUiThread(new MergeProcessRunnable(activity, dialogHolder, removeCount));
    }
}
