/*
 * Shared singleton dialog-button listener that does nothing, so a button using it only dismisses
 * the dialog, as AlertDialog buttons do by default.
 */
package app.player.ui;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = PlayerFragment.DEFAULT_INDEX;
    }
}
