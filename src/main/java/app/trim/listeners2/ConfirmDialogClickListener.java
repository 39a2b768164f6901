/*
 * Dialog button handler that runs the activity's pendingAction callback when the button is
 * pressed.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;

    public ConfirmDialogClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // pendingAction is read when the click happens, not when the listener is built, so it must
        // be assigned before the button is pressed; a null value would throw.
        this.activity.pendingAction.onConfirm();
    }
}
