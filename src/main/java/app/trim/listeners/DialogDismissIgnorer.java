/*
 * A dialog button listener that does nothing, so the button just closes the dialog; one shared
 * INSTANCE serves every caller.
 */
package app.trim.listeners;

import android.content.DialogInterface;

public final class DialogDismissIgnorer implements DialogInterface.OnClickListener {

    public static final DialogDismissIgnorer INSTANCE = new DialogDismissIgnorer();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
