/*
 * Shared, stateless button listener whose click only reads a constant, so the dialog closes
 * through the button's default behavior.
 */
package app.recorder2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int notifyDismissed = RecordingGainDialog.INITIAL_VALUE;
    }
}
