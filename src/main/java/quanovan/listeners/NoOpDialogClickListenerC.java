/*
 * Stateless dialog click listener that ignores every click, so one shared INSTANCE serves all
 * callers.
 */
package quanovan.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListenerC implements DialogInterface.OnClickListener {

    public static final NoOpDialogClickListenerC INSTANCE = new NoOpDialogClickListenerC();

    public NoOpDialogClickListenerC() {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
