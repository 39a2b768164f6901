/*
 * Moves the start marker forward by seekStep, but only while no task runs and only if it stays at
 * least 100 before the end marker.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class SeekForwardClickListener implements View.OnClickListener {

    public final TrimActivitySingleWave activity;

    public SeekForwardClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrimActivitySingleWave activity = this.activity;

        if (activity.runningTask == null && !activity.isProcessing) {
            long newPos = activity.startTime + activity.seekStep;

            // With endTime 5000, newPos may go up to 4900. A step past that is dropped, not
            // clamped.
            if (newPos <= activity.endTime - 100L) {
                activity.moveMarker(false, newPos, false);
            }
        }
    }

}
