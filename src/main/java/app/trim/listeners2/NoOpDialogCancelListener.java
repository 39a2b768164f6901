/*
 * Shared, stateless dialog button listener whose onClick does nothing. One static instance serves
 * all callers.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

public final class NoOpDialogCancelListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogCancelListener instance = new NoOpDialogCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
