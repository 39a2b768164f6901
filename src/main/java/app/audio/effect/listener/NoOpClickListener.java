/*
 * Stateless dialog click handler that does nothing; pass INSTANCE wherever a listener is required
 * but no action is wanted.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  // Intentionally empty.
  @Override public final void onClick(DialogInterface dialog, int which) {
  }
}
