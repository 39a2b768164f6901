/*
 * UI-thread save step that follows MergeAndSaveTask. It closes the progress dialog and replaces
 * the file at recordingPath with the merged output by deleting and then renaming. Finally it
 * reports the save to the activity along with the restart flag.
 */
package app.recorder;

import app.util2.DialogUtils;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

import app.audio.effect.listener.AdDialogHolder;
import app.util.MediaUtils;

import java.io.File;

public final class RenameRecordingTask implements Runnable {
    public final AudioRecorderActivityNew activity;
    public final boolean restartAfterStop;

    public RenameRecordingTask(AudioRecorderActivityNew activity, boolean restartAfterStop) {
        this.activity = activity;
        this.restartAfterStop = restartAfterStop;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew activity = this.activity;
        boolean restartAfterStop = this.restartAfterStop;
        try {
            AdDialogHolder holder = activity.progressDialogHolder;
            if (holder != null) {
                DialogUtils.dismissDialog(holder.dialog);
            }
            activity.progressDialogHolder = null;
            String path = AudioRecorderActivityNew.recordingPath;
            if (path != null) {
                // File.renameTo behaves differently across platforms when the target already
                // exists, so the old file is removed first.
                MediaUtils.deleteFile(path);
            }
            // A null recordingPath makes the File constructor throw, which lands in the catch
            // below and skips onRecordingSaved.
            new File(activity.mergedFilePath).renameTo(new File(AudioRecorderActivityNew.recordingPath));
            activity.onRecordingSaved(restartAfterStop);
        } catch (Throwable error) {
            boolean loading = MediaUtils.isLoading;
        }
    }
}
