/*
 * Shared static no-op dialog handler, for buttons that should just let the dialog close without
 * any other action.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

public final class NoOpDialogListenerThree implements DialogInterface.OnClickListener {
    public static final NoOpDialogListenerThree instance = new NoOpDialogListenerThree();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
