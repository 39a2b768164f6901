/*
 * Shared dialog button listener whose click does nothing, leaving any dismissal to the dialog
 * itself.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
