/*
 * Stops playback, moves the VideoView back to trimStartMs and shows that position. Nothing happens
 * if there is no video view yet.
 */
package app.solribex.listeners;

import com.welronor.bravevel.video_gif.SolriBexActivity;

public final  class SeekToStartRunnable implements Runnable {
    public final SolriBexActivity activity;

    public SeekToStartRunnable(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SolriBexActivity activity = this.activity;
        if (activity.videoView != null) {
            activity.stopPlayback();
            // VideoView.seekTo takes an int, so the position is narrowed from long milliseconds.
            activity.videoView.seekTo((int) activity.trimStartMs);
            activity.showPosition(activity.trimStartMs);
        }

    }
}
