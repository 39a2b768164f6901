/*
 * Shared, stateless dialog button handler that cancels whichever dialog was clicked, so the single
 * INSTANCE can serve any dialog.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
