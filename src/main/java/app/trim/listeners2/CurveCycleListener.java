/*
 * Click handler that moves the activity to the next of 12 duration presets and applies it.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class CurveCycleListener implements View.OnClickListener {

    public final TrimActivitySingleWave activity;

    public CurveCycleListener(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void onClick(View view) {
        TrimActivitySingleWave singleWave = activity;
        // Clicks are ignored while a task is running or processing is flagged, so the preset can't
        // change mid-edit.
        if (singleWave.runningTask == null && !singleWave.isProcessing) {
            singleWave.durationIndex++;
            // Wraps the index within 0 to 11: an index of 11 increments to 12, which resets to 0.
            if (singleWave.durationIndex > 11) {
                singleWave.durationIndex = 0;
            }
            singleWave.applyDurationIndex(activity.durationIndex);
        }
    }
}
