/*
 * Dialog click listener that forwards every click to the activity's onConfirmClicked, whichever
 * button was pressed, since the which argument is ignored.
 */
package app.trim.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class TrimDialogClickListener implements DialogInterface.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public TrimDialogClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onConfirmClicked();
    }
}
