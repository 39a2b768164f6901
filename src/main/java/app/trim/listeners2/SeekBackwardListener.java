/*
 * Moves a marker to the current playback position when that position is at least 100 ms before
 * endTime. It is ignored while a task runs or processing is flagged.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class SeekBackwardListener implements View.OnClickListener {

    public final TrimActivitySingleWave activity;

    public SeekBackwardListener(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void onClick(View view) {
        TrimActivitySingleWave singleWave = activity;
        if (singleWave.runningTask == null && !singleWave.isProcessing) {
            int currentPosition = singleWave.mediaPlayer.getCurrentPosition();
            long startPoint = singleWave.playbackOffset;
            // The absolute position is the player position plus playbackOffset, taken as a long.
            long position = ((long) currentPosition) + startPoint;
            // With endTime 10000, positions up to 9900 are accepted, so the selection keeps at
            // least 100 ms. The first argument false selects the other marker than
            // SeekForwardListener's true, which moves endTime.
            if (position <= singleWave.endTime - 100) {
                singleWave.moveMarker(false, position, false);
            }
        }
    }
}
