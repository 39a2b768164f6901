package app.trim.listeners2;

import android.content.DialogInterface;

/**
 * Shared listener for buttons that only need to close the dialog.
 */
public final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the dialog closes itself.
    }
}
