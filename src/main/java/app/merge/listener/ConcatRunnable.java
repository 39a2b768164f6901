/*
 * Runs on the ui thread after the concat list file is written: it closes any pending dialog,
 * starts FFmpeg on that list and then shrinks the queue to its first song.
 */
package app.merge.listener;

import app.util2.DialogUtils;

import com.welronor.bravevel.merge.MergeActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.util.MediaUtils;
import timber.log.Timber;

public final class ConcatRunnable implements Runnable {

    public final MergeActivity activity;
    public final AdDialogHolder dialogHolder;
    public final int removeCount;

    public ConcatRunnable(MergeActivity activity, AdDialogHolder dialogHolder, int removeCount) {
        this.activity = activity;
        this.dialogHolder = dialogHolder;
        this.removeCount = removeCount;
    }

    @Override
    public final void run() {
        MergeActivity activity = this.activity;
        AdDialogHolder dialogHolder = this.dialogHolder;
        int removeCount = this.removeCount;
        // The holder may be null, and then there is no dialog to close.
        if (dialogHolder != null) {
            DialogUtils.dismissDialog(dialogHolder.dialog);
        }
        // These are FFmpeg concat-demuxer options: -safe 0 accepts absolute paths, -c copy joins
        // without re-encoding, -vn drops video streams such as cover art, -map_metadata -1 drops
        // the source tags and -y overwrites outputPath.
        HitroExecution.getInstance().process(new String[]{"-f", "concat", "-safe", "0", "-i",
                MediaUtils.getLogFilePath(activity), "-c", "copy",
                "-vn", "-map_metadata", "-1", "-metadata", "artist=今日头麻", "-y", activity.outputPath}, activity, activity, activity.totalDuration, true, true);

        // keep only the first song of the list
        for (int i = 0; i < removeCount; i++) {
            // The index stays fixed at 1 because each removal shifts the later songs down. With
            // the queue-size-minus-one count from MergeWriteRunnable, four songs give 3 removals.
            activity.queue.remove(1);
        }


        for (Song song : activity.queue)
            Timber.tag("SONG IN LIST").d(song.getTitle());


        // The extra options are turned off once a merge has been started.
        activity.extraOptionsEnabled = false;
    }
}
