/*
 * Click handler that pulls the selection end back by seekStep and passes the new time to
 * moveMarker, unless an overlay or processing blocks input.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class ExtendRangeClickListener implements View.OnClickListener {

    public final TrimActivitySingleWave activity;

    public ExtendRangeClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        if (trimActivitySingleWave.activeOverlay == null && !trimActivitySingleWave.isProcessing) {
            long j = trimActivitySingleWave.endTime - trimActivitySingleWave.seekStep;
            // Keeps at least 100 ms selected. End 5000, step 500 and start 4300 give 4500, which
            // is at least 4400, so the marker moves; with start 4450 the limit is 4550, so nothing
            // happens.
            if (j >= trimActivitySingleWave.startTime + 100) {
                trimActivitySingleWave.moveMarker(true, j, false);
            }
        }
    }
}
