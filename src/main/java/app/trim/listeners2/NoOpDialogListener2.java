/*
 * Dialog button listener that does nothing, shared as one INSTANCE created in the static
 * initializer.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

public final class NoOpDialogListener2 implements DialogInterface.OnClickListener {

    public static final NoOpDialogListener2 INSTANCE;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }

    static {
       INSTANCE = new NoOpDialogListener2();
    }
}
