/*
 * Shared dialog button handler with an empty onClick, so a click has no effect beyond what the
 * dialog itself does.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener2 INSTANCE = new NoOpDialogClickListener2();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
    }
}
