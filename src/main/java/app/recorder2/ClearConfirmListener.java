/*
 * Runs when the user confirms discarding a recording: deletes the file at filePath if there is
 * one, cancels and drops the recorder, then closes the dialog.
 */
package app.recorder2;

import android.content.DialogInterface;

import app.main.recorder.Recorder;
import app.util.MediaUtils;

public final class ClearConfirmListener implements DialogInterface.OnClickListener {
    public final RecorderDialog fragment;

    public ClearConfirmListener(RecorderDialog recorderDialog) {
        this.fragment = recorderDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        RecorderDialog recorderDialog = this.fragment;
        String str = recorderDialog.filePath;
        if (str != null) {
            MediaUtils.deleteFile(str);
        }
        // Cleared in both cases, so the dialog no longer points at a deleted file.
        recorderDialog.filePath = null;
        if (recorderDialog.recorder != null) {
            // Errors from cancel are swallowed, so recorder is still set to null afterwards.
            try {
                ((Recorder) recorderDialog.recorder).cancel();
            } catch (Throwable th) {
                boolean debug = MediaUtils.isLoading;
            }
            recorderDialog.recorder = null;
        }
        // dismissAllowingStateLoss also works after the activity has saved its state; plain
        // dismiss is the fallback, and a failure of both is ignored.
        try {
            recorderDialog.dismissAllowingStateLoss();
        } catch (Throwable unused) {
            try {
                recorderDialog.dismiss();
            } catch (Throwable unused2) {
            }
        }
    }
}
