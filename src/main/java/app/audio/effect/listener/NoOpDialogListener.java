/*
 * Shared, stateless dialog button handler that does nothing, so its button only dismisses the
 * dialog, as alert dialog buttons do by default.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
   public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {

   }
}
