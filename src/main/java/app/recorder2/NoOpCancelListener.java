/*
 * Shared do-nothing click listener for cancel buttons; AlertDialog closes itself after a button
 * click.
 */
package app.recorder2;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnClickListener {
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int code = RecorderDialog.CODE_NONE;
    }
}
