/*
 * Click handler that pulls the start marker back by the activity's seek step, unless a task is
 * running or processing is in progress.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class BackwardSeekClickListener  implements View.OnClickListener{
    public final TrimActivitySingleWave activity;

    public BackwardSeekClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TrimActivitySingleWave activity2 = activity;
        if (activity2.runningTask == null && !activity2.isProcessing) {
            // Example: startTime 3000 and seekStep 5000 give -2000, which fails the check below,
            // so the marker is left where it is instead of being clamped to 0.
            long position = activity2.startTime - activity2.seekStep;
            if (position >= 0L) {
                activity2.moveMarker(false, position, false);
            }
        }
    }
}
