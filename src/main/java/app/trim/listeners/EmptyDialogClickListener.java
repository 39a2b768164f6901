/*
 * A stateless handler for dialog buttons whose only effect is the dialog's own closing.
 */
package app.trim.listeners;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * One instance is shared by every user, since it holds no state.
     */
    public static final EmptyDialogClickListener instance = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the dialog simply closes.
    }
}
