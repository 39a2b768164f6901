package app.karaoke.listeners;

import android.content.DialogInterface;

/**
 * Dialog action that does nothing beyond the dialog's own dismissal.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    /**
     * Stateless, so one shared instance serves every dialog.
     */
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
