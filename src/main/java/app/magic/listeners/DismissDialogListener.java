/*
 * Stateless dialog click handler with an empty body; an AlertDialog's standard button still
 * dismisses the dialog after calling it.
 */
package app.magic.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();
    @Override
    public final void onClick(DialogInterface dialog, int which) { }
}
