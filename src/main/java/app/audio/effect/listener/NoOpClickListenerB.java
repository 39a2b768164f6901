/*
 * Shared no-op handler for dialog clicks; the one static INSTANCE can be reused because the class
 * holds no state.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class NoOpClickListenerB implements DialogInterface.OnClickListener {
  public static final NoOpClickListenerB INSTANCE = new NoOpClickListenerB();

  // Intentionally empty.
  @Override public final void onClick(DialogInterface dialog, int which) {
  }
}
