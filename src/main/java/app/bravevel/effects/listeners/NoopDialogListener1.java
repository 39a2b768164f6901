/*
 * A dialog button handler that does nothing, shared through one static instance.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

public final class NoopDialogListener1 implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough, because the handler keeps no state.
     */
    public static final NoopDialogListener1 INSTANCE = new NoopDialogListener1();
    @Override public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
