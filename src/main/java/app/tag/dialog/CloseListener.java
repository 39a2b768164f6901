/*
 * Handles the search form's cancel button. It only copies the shared default callback into a
 * local, calls nothing, and leaves closing to the AlertDialog.
 */
package app.tag.dialog;

import android.content.DialogInterface;

import app.ffmpeg.callback.FinishListener;

/**
 * Negative button of the tag search dialog
 */
public final class CloseListener implements DialogInterface.OnClickListener {
    public static final CloseListener INSTANCE = new CloseListener();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FinishListener callback = SearchDialogFragment.defaultCallback;
	}
}
