/*
 * Dialog button handler that picks a temp output path from the current song's title and the
 * library's output format, then starts TempWork if the activity is still alive.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class TempWorkDialogListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;

    public TempWorkDialogListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The title goes through getSafeFileName before becoming part of the path, and
        // tempOutputPath is set even when the task is not started.
        activity.tempOutputPath = MediaUtils.getTempOutputPath(MediaUtils.getSafeFileName(activity.currentSong.getTitle()), MediaLibrary.outputFormat);
        // Skipping the task while finishing or destroyed keeps the background work from starting
        // on an activity that is going away.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new TrimActivitySingleWave.TempWork(activity, 0 ,0).execute(new Void[0]);
        }
    }
}
