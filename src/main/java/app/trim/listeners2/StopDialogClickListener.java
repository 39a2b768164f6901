/*
 * Dialog button handler that calls stopProcessing on the activity; which dialog or button fired it
 * does not change what it does.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class StopDialogClickListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;

    public StopDialogClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.stopProcessing();
    }
}
