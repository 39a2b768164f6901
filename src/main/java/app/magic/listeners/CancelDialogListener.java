/*
 * A shared dialog-button handler that does nothing; used as an AlertDialog button listener, the
 * dialog still closes by itself after the click.
 */
package app.magic.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();
    @Override
    public final void onClick(DialogInterface dialog, int which) { }
}
