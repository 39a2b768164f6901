/*
 * A shared, stateless dialog button handler that does nothing, so a button can just dismiss its
 * dialog, and the single INSTANCE can be reused.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
