/*
 * Reloads the current song, passing false, on click, but only when no task is running and the
 * activity is not processing, so taps during an edit are ignored.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class PlaybackClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;

    public PlaybackClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimActivitySingleWave activity = this.activity;
        if (activity.runningTask == null && !activity.isProcessing) {
            activity.loadSong(activity.currentSong, false);
        }
    }
}
