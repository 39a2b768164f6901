package app.merge.listener;

import com.welronor.bravevel.merge.MergeActivity;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.io.File;

/**
 * Calls {@link MergeActivity#setProcessing(boolean)} with {@code false}, deletes the old
 * concat list file and writes a {@code file '…'} line for each song's path.
 * When writing is complete it posts {@link ConcatRunnable} to the ui thread
 * to invoke FFMPEG to join the audio.
 */
public final class MergeWriteRunnable implements Runnable {

    public final MergeActivity activity;
    public final AdDialogHolder dialogHolder;

    public MergeWriteRunnable(MergeActivity activity, AdDialogHolder dialogHolder) {
        this.activity = activity;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void run() {
        MergeActivity activity = this.activity;
        AdDialogHolder dialogHolder = this.dialogHolder;
        // The count is taken now so ConcatRunnable can later keep only the first song.
        int removeCount = activity.queue.size() - 1;
        activity.setProcessing(false);

        // Deletes the old list so this run's lines are not added to it.
        new File(MediaUtils.getLogFilePath(activity)).delete();
        String logString = "";

        for (int i = 0; i < activity.queue.size(); i++) {
            logString = StringHelper.newBuilderTwo(logString, "file '")
                    .append(MediaUtils.escapeForShell(activity.queue.get(i).getPath()))
                    .append("'\n").toString();
            // Writes the list after each song added, so it holds every song once the loop ends.
            MediaUtils.writeLog(logString, activity);
        }

        // Concat starts only after all lines are written.
        activity.runOnUiThread(new ConcatRunnable(activity, dialogHolder, removeCount));
    }
}
