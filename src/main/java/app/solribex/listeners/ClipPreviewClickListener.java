/*
 * Opens a range picker for the trim end, running from 3 s after trimStartMs up to the clip
 * duration, and stops playback before showing it.
 */
package app.solribex.listeners;

import android.view.View;

import com.welronor.bravevel.video_gif.SolriBexActivity;

import app.timepicker.range.RangePickerDialog;

public final  class ClipPreviewClickListener implements View.OnClickListener {
    public final SolriBexActivity activity;

    public ClipPreviewClickListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SolriBexActivity activity = this.activity;
        // The end picker opens only if that window is open. E.g. start 10000 and duration 12000
        // gives 13000, which is not below 12000, so nothing happens.
        if (activity.trimStartMs + 3000L < activity.durationMs) {
            activity.stopPlayback();
            RangePickerDialog picker = new RangePickerDialog();
            picker.show(activity, activity.trimStartMs + 3000L, activity.durationMs, new TrimEndChangeListener(activity));
        }

    }
}
