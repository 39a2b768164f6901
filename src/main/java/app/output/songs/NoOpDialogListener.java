/*
 * Dialog button listener that does nothing. Its one shared instance is used for cancel buttons, so
 * pressing them only closes the dialog.
 */
package app.output.songs;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
