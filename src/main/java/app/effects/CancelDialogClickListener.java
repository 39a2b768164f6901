/*
 * Sends a press on any dialog button to the activity's dialogCallback cancel hook, without
 * checking which button was pressed.
 */
package app.effects;

import android.content.DialogInterface;

import com.welronor.bravevel.mixing.MixingActivity;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final MixingActivity activity;

    public CancelDialogClickListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.dialogCallback.onCancel();
    }
}
