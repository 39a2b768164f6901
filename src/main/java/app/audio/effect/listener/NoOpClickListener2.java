/*
 * Stateless dialog button handler whose onClick does nothing. The single INSTANCE can be shared by
 * any number of dialogs.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class NoOpClickListener2 implements DialogInterface.OnClickListener {

    public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
