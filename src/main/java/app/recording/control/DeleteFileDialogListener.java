package app.recording.control;

import android.content.DialogInterface;

import app.util.MediaUtils;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Dialog confirmation that deletes the current recording file.
 */
public final class DeleteFileDialogListener implements DialogInterface.OnClickListener {

    private final FunRecorderActivity activity;

    public DeleteFileDialogListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The path is cleared after deleting so a second confirm does not delete again; the
        // callback still runs when no path was set.
        if (activity.recordingPath != null) {
            MediaUtils.deleteFile(activity.recordingPath);
            activity.recordingPath = null;
        }
        activity.recordingCallback.onRecordingDeleted();
    }

}
