/*
 * Closes any open progress dialog. If the current song file is longer than 50 bytes, it sets
 * tempOutputPath from a safe form of the song's path in MediaLibrary.outputFormat. It then starts
 * a TempWork with 128 and 44100, unless the activity is finishing or destroyed.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.audio.lookup.MediaLibrary;
import app.util2.DialogUtils;
import app.util.MediaUtils;

import java.io.File;

public final class WaveformLoadTask implements Runnable {
    public final TrimActivitySingleWave activity;

    public WaveformLoadTask(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TrimActivitySingleWave activity = this.activity;
        if (activity.progressDialog != null) {
            DialogUtils.dismissDialog(activity.progressDialog.dialog);
            // The field is cleared after dismissal so later code does not dismiss the same dialog
            // again.
            activity.progressDialog = null;
        }
        // File.length returns 0 for a missing file, so an absent path also skips the temp work.
        if (new File(activity.editHistory.get(activity.currentIndex).song.getPath()).length() > 50) {
            activity.tempOutputPath = MediaUtils.getTempOutputPath(MediaUtils.getSafeFileName(activity.editHistory.get(activity.currentIndex).song.getPath()), MediaLibrary.outputFormat);
            if (!activity.isFinishing() && !activity.isDestroyed())
                new TrimActivitySingleWave.TempWork(activity, 128, 44100).execute(new Void[0]);
        }
    }
}
