/*
 * Dialog click listener with an empty onClick, kept as a single shared INSTANCE since it has no
 * state.
 */
package quanovan.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListenerB implements DialogInterface.OnClickListener {

    public static final NoOpDialogClickListenerB INSTANCE = new NoOpDialogClickListenerB();

    public NoOpDialogClickListenerB() {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
