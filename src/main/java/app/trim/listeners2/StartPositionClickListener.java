/*
 * Click handler that opens a non-cancelable time picker for the selection start, with its result
 * handled by TrimPositionListener. Tracks of 100 ms or shorter show a toast instead of the picker.
 */
package app.trim.listeners2;

import androidx.fragment.app.FragmentTransaction;

import android.view.View;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

public final class StartPositionClickListener  implements View.OnClickListener{
    public final TrimActivitySingleWave activity;

    public StartPositionClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TrimActivitySingleWave activity2 = this.activity;
        // Example: a duration of 80 gives -20, so the toast branch runs.
        if (activity2.duration - 100L > 0L) {
            try {
                TrimDurationDialog durationDialog = new TrimDurationDialog(new TrimPositionListener(activity2));
                // The upper bound keeps the start at least 100 ms before the end marker. Example:
                // endTime 10000 allows up to 9900, and the current startTime is the initial value.
                // The false flag marks this as the start position, which TrimPositionListener uses
                // to pick the field to write.
                durationDialog.setTimeRange(0L, activity2.endTime - 100L, activity2.startTime, false, durationDialog);
                FragmentTransaction supportFragmentManager2 = MediaUtils.prepareFragmentTransaction(activity2,"Trim");
                durationDialog.setCancelable(false);
                durationDialog.title = activity2.getString(R.string.start_postion);
                durationDialog.show(supportFragmentManager2,"Trim");
            } catch (Throwable ignored) {
                boolean logEnabled = MediaUtils.isDebug;
            }

        }else {
            StringHelper.showSingleWaveToast(activity2, R.string.trim_audio_time_too_low, activity2, 0);
        }
    }
}
