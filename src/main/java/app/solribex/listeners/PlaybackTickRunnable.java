/*
 * One tick of the preview's polling loop. While a clip plays, it loops back to the trim start once
 * the trim end is reached. Otherwise it shows the current position. Each tick then schedules the
 * next one.
 */
package app.solribex.listeners;

import android.widget.VideoView;

import com.welronor.bravevel.video_gif.SolriBexActivity;

public final  class PlaybackTickRunnable implements Runnable {
    public final SolriBexActivity activity;

    public PlaybackTickRunnable(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SolriBexActivity activity = this.activity;
        if (!activity.isPaused) {
            VideoView videoView = activity.videoView;
            if (videoView != null && videoView.isPlaying()) {
                long current = (long) activity.videoView.getCurrentPosition();
                long end = activity.trimEndMs;
                long duration = activity.durationMs;
                // When trimEndMs equals durationMs, playback just runs to the end. Otherwise
                // reaching the end, e.g. current 8000 with end 8000, posts a seek back to
                // trimStartMs on the UI thread.
                if (end != duration && current >= end) {
                    activity.runOnUiThread(new SeekToStartRunnable(activity));
                } else {
                    activity.showPosition(current);
                }
            }
        }

        // The next tick is scheduled even when paused or not playing, so polling continues every
        // updateIntervalMs until the handler's callbacks are removed.
        activity.progressHandler.postDelayed(activity.progressRunnable, activity.updateIntervalMs);
    }
}
