/*
 * Stateless dialog click handler whose onClick does nothing; the single INSTANCE can be shared
 * because it holds no state.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface d, int w) {
        // no op
    }
}
