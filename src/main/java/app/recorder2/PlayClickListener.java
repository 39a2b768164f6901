/*
 * Play button handler: shows the paused state, which pauses recording and releases the timer and
 * audio focus, then schedules PlaybackStartRunnable through MediaUtils.runDelayed with a delay of
 * 100.
 */
package app.recorder2;

import android.view.View;

import app.util.MediaUtils;

public final class PlayClickListener implements View.OnClickListener {

    public final RecorderDialog recorder;

    public PlayClickListener(RecorderDialog recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(View v) {
        recorder.showPaused();
        MediaUtils.runDelayed(100, new PlaybackStartRunnable(recorder));
    }

}
