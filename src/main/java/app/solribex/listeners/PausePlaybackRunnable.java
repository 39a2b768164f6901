/*
 * Pauses the activity's VideoView when run. The view is read at that moment, not when the runnable
 * is built.
 */
package app.solribex.listeners;

import android.widget.VideoView;

import com.welronor.bravevel.video_gif.SolriBexActivity;

public final  class PausePlaybackRunnable implements Runnable {
    public final SolriBexActivity activity;

    public PausePlaybackRunnable(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoView videoView = this.activity.videoView;
        videoView.pause();
    }
}
