/*
 * Opens a dialog for entering the trim start position when the view is clicked. The click is
 * ignored while a task is pending, while processing runs, or once the activity is destroyed.
 */
package app.trim.listeners;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class TrimStartClickListener implements View.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public TrimStartClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimActivityDoubleWave act = activity;
        if (act.currentTask != null || act.isProcessing) {
            return;
        }
        if (!act.isDestroyed()) {
            // The start may reach at most 100 below trimEnd, so trimEnd must exceed 100 to leave a
            // range to choose from; otherwise a short toast is shown instead.
            if (act.trimEnd - 100 > 0) {
                TrimDurationDialog durationDialog = new TrimDurationDialog(new SeekListener(act));
                // The allowed range runs from rangeStart to trimEnd minus 100, with the current
                // trimStart as the initial value.
                durationDialog.setTimeRange(act.rangeStart, act.trimEnd - 100,
                        act.trimStart, false, durationDialog);
                FragmentTransaction ft = MediaUtils.prepareFragmentTransaction(act, "Trim");
                // When no transaction is returned, the dialog is not shown and the click does
                // nothing.
                if (ft != null) {
                    // Back presses and outside touches do not cancel the dialog.
                    durationDialog.setCancelable(false);
                    durationDialog.title = act.getString(R.string.start_postion);
                    durationDialog.show(ft, "Trim");
                }
            } else {
                Toast.makeText(act, act.getString(R.string.audio_time_low), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
