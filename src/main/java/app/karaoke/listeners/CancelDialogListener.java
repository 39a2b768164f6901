/*
 * Runs when the user cancels in a dialog: it deletes the file at the activity's recording path,
 * then has the activity restart its recorder.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

import app.util.MediaUtils;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

/**
 * Cancel-dialog action: deletes the current recording file before handing back to the activity.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public final KaraokeRecorderActivity activity;

    public CancelDialogListener(KaraokeRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        KaraokeRecorderActivity activity = this.activity;
        // Deletion happens first, so the discarded take is gone before restartRecorder runs.
        MediaUtils.deleteFile(activity.recordingPath);
        activity.restartRecorder();
    }
}
