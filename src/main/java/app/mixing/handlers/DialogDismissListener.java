/*
 * A shared, stateless dialog click listener whose onClick does nothing, so a button given it only
 * gets the dialog's default closing.
 */
package app.mixing.handlers;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener instance = new DialogDismissListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
