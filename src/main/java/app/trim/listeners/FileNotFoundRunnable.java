/*
 * Handles a missing source file on the trim screen. It shows a short toast, dismisses the
 * activity's progress dialog if one is showing, and then finishes the activity.
 */
package app.trim.listeners;

import app.util2.DialogUtils;

import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;

import java.util.Objects;

public final class FileNotFoundRunnable implements Runnable {
	public final TrimActivityDoubleWave activity;

	public FileNotFoundRunnable(TrimActivityDoubleWave activity) {
		this.activity = activity;
	}

	public final void run() {
		TrimActivityDoubleWave activity = this.activity;
		Objects.requireNonNull(activity);
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(activity, R.string.file_not_found, 0).show();
		AdDialogHolder progressDialog = activity.progressDialog;
		if (progressDialog != null) {
			DialogUtils.dismissDialog(progressDialog.dialog);
			// Clearing the field after dismissal lets later null checks treat the dialog as gone.
			activity.progressDialog = null;
		}
		activity.finish();
	}
}
