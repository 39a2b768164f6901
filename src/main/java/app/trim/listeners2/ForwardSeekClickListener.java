/*
 * Click handler that moves a marker to the current playback position, as long as no task is
 * running and no processing is in progress.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class ForwardSeekClickListener  implements View.OnClickListener{
    public final TrimActivitySingleWave activity;

    public ForwardSeekClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TrimActivitySingleWave activity2 = activity;
        if (activity2.runningTask == null && !activity2.isProcessing) {
            // The player position is shifted by playbackOffset to place it on the track's timeline
            // before it is compared with the markers.
            long position = activity2.mediaPlayer.getCurrentPosition() + activity2.playbackOffset;
            // A position less than 100 ms after the start marker is ignored. Example: startTime
            // 2000 needs a position of at least 2100.
            if (position >= activity2.startTime + 100L)
                activity2.moveMarker(true, position, false);
        }
    }
}
