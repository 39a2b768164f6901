/*
 * Shows the absolute playback time and re-posts itself on the activity's handler every
 * UPDATE_DELAY.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.util.MediaUtils;

public final class PositionUpdater implements Runnable {

    public final TrimActivitySingleWave activity;

    public PositionUpdater(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void run() {
        if (this.activity.mediaPlayer != null) {
            TrimActivitySingleWave singleWave = activity;
            int currentPosition = singleWave.mediaPlayer.getCurrentPosition();
            // The player counts from the start of the played section, so playbackOffset is added.
            // For example, 2000 plus 30000 displays 32000 ms.
            long startPoint = singleWave.playbackOffset;
            singleWave.currentTimeText.setText(MediaUtils.formatDurationLong(currentPosition + startPoint));
            TrimActivitySingleWave singleWave1 = activity;
            // Re-posts only while mediaPlayer is non-null, so the loop stops on its own once the
            // player is cleared.
            singleWave1.handler.postDelayed(singleWave1.positionUpdater, TrimActivitySingleWave.UPDATE_DELAY);
        }
    }
}
