/*
 * Opens a range picker for the trim start, running from 0 to 3 s before trimEndMs, and stops
 * playback before showing it.
 */
package app.solribex.listeners;

import android.view.View;

import com.welronor.bravevel.video_gif.SolriBexActivity;

import app.timepicker.range.RangePickerDialog;

public final  class PreviewEndClickListener implements View.OnClickListener {
    public final SolriBexActivity activity;

    public PreviewEndClickListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SolriBexActivity activity = this.activity;
        // E.g. trimEndMs 2500 gives -500, so the picker does not open and the start must stay at
        // least 3 s before the end.
        if (activity.trimEndMs - 3000L > 0L) {
            activity.stopPlayback();
            RangePickerDialog picker = new RangePickerDialog();
            picker.show(activity, 0L, activity.trimEndMs - 3000L, new TrimStartChangeListener(activity));
        }

    }
}
