/*
 * Click handler that opens a non-cancelable time picker for the selection end, reporting back
 * through TrimPositionListener.
 */
package app.trim.listeners2;

import androidx.fragment.app.FragmentTransaction;

import android.view.View;

import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import java.util.Objects;

public final class TrimEndClickListener  implements View.OnClickListener{
    public final TrimActivitySingleWave activity;

    public TrimEndClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TrimActivitySingleWave activity2 = activity;
        // Throws before any dialog work if the activity is null; unlike the start picker, there is
        // no minimum-duration check here.
        Objects.requireNonNull(activity2);
        try {
            TrimDurationDialog durationDialog = new TrimDurationDialog(new TrimPositionListener(activity2));
            // The range runs from 100 ms after the start marker to the full duration, and the
            // current endTime is the initial value. Example: startTime 3000 allows 3100 and up.
            // The true flag makes TrimPositionListener write endTime.
            durationDialog.setTimeRange(activity2.startTime + 100L, activity2.duration, activity2.endTime, true, durationDialog);
            FragmentTransaction supportFragmentManager = MediaUtils.prepareFragmentTransaction(activity2,"Trim");
            durationDialog.setCancelable(false);
            durationDialog.title = activity2.getString(R.string.end_position);
            durationDialog.show(supportFragmentManager,"Trim");
        }catch (Throwable ignored){
            boolean logEnabled = MediaUtils.isDebug;
        }
    }
}
