/*
 * Shared, stateless dialog button handler that cancels the dialog it is attached to, so that
 * dialog's cancel listener, if any, runs.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
   public static final CancelClickListener INSTANCE = new CancelClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int defaultValue = PreviewFragment.defaultValue;
      dialog.cancel();
   }
}
