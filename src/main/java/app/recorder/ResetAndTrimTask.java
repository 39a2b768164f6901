/*
 * Runs on the UI thread after ConcatMergeTask. It closes the merge progress dialog, deletes the
 * new segment file now held in the merged file, and opens the trimmer on the merged recording.
 */
package app.recorder;

import app.util2.DialogUtils;

import android.content.Intent;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.util.MediaUtils;

public final class ResetAndTrimTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public ResetAndTrimTask(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        if (audioRecorderActivityNew.progressDialogHolder != null) {
            DialogUtils.dismissDialog(audioRecorderActivityNew.progressDialogHolder.dialog);
        }
        // Cleared even when already null, so a later dismissal cannot hit a stale dialog.
        audioRecorderActivityNew.progressDialogHolder = null;
        if (AudioRecorderActivityNew.recordingPath != null) {
            MediaUtils.deleteFile(AudioRecorderActivityNew.recordingPath);
        }
        Intent intent = new Intent(audioRecorderActivityNew, TrimActivitySingleWave.class);
        intent.putExtra("SONG", audioRecorderActivityNew.previousRecordingPath);
        intent.putExtra("RECORDING", true);
        // Request code 121 and the same extras as StopClickListener's direct launches, so results
        // from every stop path look alike.
        audioRecorderActivityNew.startActivityForResult(intent, 121);
    }
}
