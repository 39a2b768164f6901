/*
 * UI-thread follow-up to MergeRecordingTask. It dismisses and forgets the progress dialog, then,
 * if a recording path is set, deletes that file and tells the activity the merge is complete.
 */
package app.recorder;

import app.util2.DialogUtils;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

import app.audio.effect.listener.AdDialogHolder;
import app.util.MediaUtils;

public final class ClearRecordingStateTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public ClearRecordingStateTask(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew activity = this.activity;
        AdDialogHolder holder = activity.progressDialogHolder;
        if (holder != null) {
            DialogUtils.dismissDialog(holder.dialog);
        }
        // Cleared even when it was already null, so no later task finds a stale dialog to dismiss.
        activity.progressDialogHolder = null;
        String path = AudioRecorderActivityNew.recordingPath;
        if (path != null) {
            MediaUtils.deleteFile(path);
            // When no path is set, onMergeComplete is skipped and the task only closes the dialog.
            activity.onMergeComplete();
        }
    }
}
