/*
 * Passes the current text of the save notice input to the dialog's callback when the save button
 * is clicked.
 */
package app.tag.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import app.ffmpeg.callback.OutputListener;

/**
 * Save notice listener
 */
public final class NoteSaveListener implements DialogInterface.OnClickListener {
    public final SearchDialogFragment dialog;
    public final EditText input;

    public NoteSaveListener(final SearchDialogFragment dialog, final EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    /**
     * The callback is read at click time and must be an OutputListener, because the cast is not
     * guarded here.
     */
    @Override
    public void onClick(DialogInterface dialogInterface , int which) {
        ((OutputListener) dialog.callback).onOutput(input.getText().toString());
    }
}
