/*
 * Dialog button handler with an empty body, kept as one shared static instance for buttons that
 * only close.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

public final class NoOpDialogListenerTwo implements DialogInterface.OnClickListener {
    public static final NoOpDialogListenerTwo instance = new NoOpDialogListenerTwo();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
