/*
 * Shared, stateless listener for the delete dialog's cancel button; it takes no action, and the
 * dialog closes through the standard AlertDialog button handling.
 */
package app.output.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.output.OutputActivity;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int code = OutputActivity.requestCode;
    }
}
