/*
 * Shared, stateless button listener whose click only reads a constant, so the dialog closes
 * through the button's default behavior.
 */
package app.feedback.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int notifyDismissed = LegalInfoSpan.NONE;
    }
}
