package app.trim.listeners2;

import android.content.DialogInterface;

/**
 * Shared listener for buttons that only need to close the dialog.
 */
public final class NoOpClickListenerTwo implements DialogInterface.OnClickListener {
    public static final NoOpClickListenerTwo INSTANCE = new NoOpClickListenerTwo();

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the dialog closes itself.
    }
}
