/*
 * Stateless dialog button handler that cancels its dialog; one static instance is shared.
 */
package app.settings.listeners;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public final static DismissListener instance = new DismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
