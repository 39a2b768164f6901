/*
 * Opens the trim-duration dialog for choosing the end position, only while idle and while the
 * activity isn't destroyed. The chosen time goes to a SeekListener, which updates trimEnd and the
 * timeline.
 */
package app.trim.listeners;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.util.MediaUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class ShowTrimDialogListener implements View.OnClickListener {
    public final TrimActivityDoubleWave activity;

    public ShowTrimDialogListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {

        TrimActivityDoubleWave trimActivityDoubleWave = this.activity;
        if (trimActivityDoubleWave.currentTask == null && !trimActivityDoubleWave.isProcessing && !trimActivityDoubleWave.isDestroyed()) {
            TrimDurationDialog seekDialog = new TrimDurationDialog(new SeekListener(activity));
            // The earliest allowed end is trimStart + 100, the same 100 ms minimum gap used when
            // stepping the end back; the latest is rangeEnd, and the dialog starts at the current
            // trimEnd.
            seekDialog.setTimeRange(activity.trimStart + 100L, activity.rangeEnd, activity.trimEnd, true, seekDialog);
            FragmentTransaction fragmentManager = MediaUtils.prepareFragmentTransaction(activity, "Trim");
            // A null transaction from prepareFragmentTransaction means no dialog is shown.
            if (fragmentManager != null) {
                // Not cancelable, so back presses and outside touches don't close it; only its own
                // controls do.
                seekDialog.setCancelable(false);
                seekDialog.title = activity.getString(R.string.end_position);
                seekDialog.show(fragmentManager, "Trim");
            }
        }
    }
}
