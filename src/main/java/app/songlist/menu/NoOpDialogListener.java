/*
 * Dialog button listener that does nothing, shared as one instance for buttons that should only
 * close the dialog.
 */
package app.songlist.menu;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

   public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();
    @Override
    final public void onClick(DialogInterface dialogInterface , int n) {
    }

}
