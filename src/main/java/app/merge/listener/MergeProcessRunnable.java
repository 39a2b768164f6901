package app.merge.listener;

import app.util2.DialogUtils;

import com.welronor.bravevel.merge.MergeActivity;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;

/**
 * Runs one merge: closes the progress dialog, encodes the queue to MP3, then trims the queue.
 */
public final class MergeProcessRunnable implements Runnable {
    public final MergeActivity activity;
    public final AdDialogHolder item;
    public final int count;

    public MergeProcessRunnable(MergeActivity activity, AdDialogHolder item, int count) {
        this.activity = activity;
        this.item = item;
        this.count = count;
    }
    @Override
    public void run() {
        MergeActivity mergeActivity = activity;
        AdDialogHolder holder = item;
        int removeCount = count;
        // The dialog holder may be null, in which case there is nothing to close.
        if (holder != null) {
            DialogUtils.dismissDialog(holder.dialog);
        }

        HitroExecution.getInstance().process(mergeActivity.buildMergeCommand("libmp3lame"), mergeActivity, mergeActivity, mergeActivity.totalDuration, true, true);
        // Removes count entries after index 0, never index 0: each removal shifts the later
        // items left, so index 1 is removed each time. With count 2 on [A,B,C], only A is left.
        for (int i = 0; i < removeCount; i++) {
            mergeActivity.queue.remove(1);
        }
        // Cleared only after the command call returns, so processing stays true for the whole run.
        mergeActivity.processing = false;
    }
}
