/*
 * Resets activity.selectedMode to 0 whenever the dialog it is attached to is dismissed, whether by
 * a button, back press or cancel.
 */
package app.audio.multiconvert;

import android.content.DialogInterface;

import com.welronor.bravevel.multi.MultiActivity;

public final class DismissResetListener implements DialogInterface.OnDismissListener {
    public final MultiActivity activity;

    public DismissResetListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.selectedMode = 0;
    }
}
