/*
 * Starts the edit for the selected range. It refuses when nothing is selected and ignores clicks
 * while a task runs or processing is flagged. It optionally rebuilds editedSoundFile and shows a
 * progress dialog. For non-mp3 files it calls finishEdit right away; for mp3 it runs
 * SilenceAudioRunnable on a new thread.
 */
package app.trim.listeners2;

import timber.log.Timber;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class TrimStartClickListener implements View.OnClickListener {

    public final TrimActivitySingleWave activity;

    public TrimStartClickListener(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void onClick(View view) {
        TrimActivitySingleWave singleWave = activity;
        if (singleWave.runningTask == null && !singleWave.isProcessing) {
            // The full range (0 to duration) counts as no selection.
            if (singleWave.startTime == 0 && singleWave.endTime == singleWave.duration) {
                Toast.makeText(activity, R.string.select_range, Toast.LENGTH_SHORT).show();
            } else {
                activity.stopPlayback();
                activity.selectionDirty = false;
                // When skipSoundEdit is set, the existing edited sound file is reused instead of
                // being rebuilt.
                if (!activity.skipSoundEdit) {
                    // editSoundFile receives the current sound file, both markers, the duration
                    // and the mode value 2.
                    activity.editedSoundFile = MediaUtils.editSoundFile(activity.editHistory.get(activity.currentIndex).soundFile, activity.startTime, activity.endTime, activity.duration, 2);
                }
                // The extension is lowercased, so "MP3" also takes the threaded path.
                if (!activity.editHistory.get(activity.currentIndex).song.getExtension().toLowerCase().equals("mp3")) {
                    activity.showProgressDialog();
                    activity.finishEdit();
                } else {
                    activity.showProgressDialog();
                    try {
                        new Thread(new SilenceAudioRunnable(activity)).start();
                    } catch (Exception e) {
                        Timber.d("Error occurred addSilenceNew used", new Object[0]);
                        activity.finishEdit();
                    }
                }

            }
        }
    }
}
