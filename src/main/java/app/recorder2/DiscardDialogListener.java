/*
 * Discards the recording on confirmation: deletes the file at filePath, cancels the recorder while
 * ignoring any error, clears both fields and dismisses the dialog.
 */
package app.recorder2;

import android.content.DialogInterface;

import app.main.recorder.Recorder;
import app.util.MediaUtils;

public final class DiscardDialogListener implements DialogInterface.OnClickListener {
	public final RecordingGainDialog fragment;

	public DiscardDialogListener(RecordingGainDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RecordingGainDialog f = fragment;
		if (f.filePath != null) {
			MediaUtils.deleteFile(f.filePath);
		}
		// Both fields are nulled even when deletion or cancellation fails, so later code sees no
		// file and no recorder.
		f.filePath = null;
		if (f.recorder != null) {
			try {
				((Recorder) f.recorder).cancel();
			} catch (Throwable ignored) {
				boolean loading = MediaUtils.isLoading;
			}
			f.recorder = null;
		}
		try {
			f.dismissAllowingStateLoss();
		} catch (Throwable ignored) {
			try {
				f.dismiss();
			} catch (Throwable ignored2) {
			}
		}
	}

}
