/*
 * Pushes the end marker forward by seekStep, unless that would pass the end of the audio. It is
 * ignored while a task runs or processing is flagged.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class SeekForwardListener implements View.OnClickListener {

    public final TrimActivitySingleWave activity;

    public SeekForwardListener(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void onClick(View view) {
        TrimActivitySingleWave singleWave = activity;

        if (singleWave.runningTask == null && !singleWave.isProcessing) {
            TrimActivitySingleWave singleWave1 = activity;
            // With endTime 58000, seekStep 5000 and duration 60000, the target is 63000, which
            // exceeds duration, so nothing moves.
            long endPoint = singleWave1.endTime + singleWave1.seekStep;
            if (endPoint <= activity.duration) {
                activity.moveMarker(true, endPoint, false);
            }
        }
    }
}
