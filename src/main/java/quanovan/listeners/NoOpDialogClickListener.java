/*
 * Dialog click listener whose onClick does nothing, shared as one INSTANCE because it holds no
 * state.
 */
package quanovan.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    public NoOpDialogClickListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
