/*
 * Toggles preview playback on the activity when the primary control is tapped.
 */
package app.solribex.listeners;

import android.view.View;

import com.welronor.bravevel.video_gif.SolriBexActivity;

public final  class SolriBexPrimaryClickListener implements View.OnClickListener {
    public final SolriBexActivity activity;

    public SolriBexPrimaryClickListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.togglePlayback();
    }
}
