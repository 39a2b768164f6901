/*
 * Handles the confirmation dialog's cancel button: it reads the shared default callback into a
 * local and invokes nothing, so the AlertDialog simply closes.
 */
package app.tag.dialog;

import android.content.DialogInterface;

import app.ffmpeg.callback.FinishListener;

/**
 * Negative button of the message dialog
 */
public final class PassiveListener implements DialogInterface.OnClickListener {
    public static final PassiveListener INSTANCE = new PassiveListener();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FinishListener callback = SearchDialogFragment.defaultCallback;
	}
}
