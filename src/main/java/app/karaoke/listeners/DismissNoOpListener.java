package app.karaoke.listeners;

import android.content.DialogInterface;

/**
 * Dialog action that does nothing; the dialog dismisses without further action.
 */
public final class DismissNoOpListener implements DialogInterface.OnClickListener {

    /**
     * Stateless, so one shared instance is reused.
     */
    public static final DismissNoOpListener INSTANCE = new DismissNoOpListener();

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
