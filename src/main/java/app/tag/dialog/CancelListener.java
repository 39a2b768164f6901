/*
 * Handles the save notice's close button by reading SearchDialogFragment's shared default callback
 * into a local and calling nothing, so the click only lets the AlertDialog close itself.
 */
package app.tag.dialog;

import android.content.DialogInterface;

import app.ffmpeg.callback.FinishListener;

/**
 * Negative button of the save notice dialog
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public static final CancelListener INSTANCE = new CancelListener();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FinishListener callback = SearchDialogFragment.defaultCallback;
	}
}
