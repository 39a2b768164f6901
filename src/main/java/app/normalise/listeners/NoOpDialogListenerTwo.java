/*
 * A second empty dialog click handler, separate from NoOpDialogListener, exposed through one
 * shared INSTANCE.
 */
package app.normalise.listeners;

import android.content.DialogInterface;

public final class NoOpDialogListenerTwo implements DialogInterface.OnClickListener {
    public static final NoOpDialogListenerTwo	INSTANCE	= new NoOpDialogListenerTwo();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
