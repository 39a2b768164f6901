package app.norverio.adapter;

import android.content.DialogInterface;

/** Instance of a dialog click listener that does nothing, i.e. a 'no-op' listener. */
public final class NoopDialogListener implements DialogInterface.OnClickListener {
  /**
   * A single shared instance suffices because the listener holds no state; used for the cancel
   * button of the delete dialog.
   */
  public static final NoopDialogListener INSTANCE = new NoopDialogListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) { /* no op */ }
}
