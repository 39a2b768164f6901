/*
 * Shared dialog click listener with an empty onClick, kept as a single static instance.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
