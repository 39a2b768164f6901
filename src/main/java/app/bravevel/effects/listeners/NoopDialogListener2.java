/*
 * A dialog button handler that does nothing, shared through one static instance.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

public final class NoopDialogListener2 implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough, because the handler keeps no state.
     */
    public static final NoopDialogListener2 INSTANCE = new NoopDialogListener2();
    @Override public void onClick(DialogInterface dialogInterface, int which) {
        // no-op
    }
}
