/*
 * Handles a time picked from the trim-start picker. The picked hour, minute and second become
 * trimStartMs, and the video, position display and left timeline handle are moved to match.
 */
package app.solribex.listeners;

import android.widget.VideoView;

import com.welronor.bravevel.video_gif.SolriBexActivity;
import com.welronor.bravevel.welvano.view.VideoTimelineView;

import app.timepicker.range.RangePickerDialog;

public final  class TrimStartChangeListener implements RangePickerDialog.RangeCallback {
    public final SolriBexActivity activity;

    public TrimStartChangeListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRangeSelected(long hour, long minute, long second, long frame) {
        SolriBexActivity activity = this.activity;
        // The picked fields are taken as is: e.g. 0 h 1 min 30 s gives 90 s, so trimStartMs is
        // 90000.
        double millis = (double) (hour * 3600L) + minute * 60L + second;
        activity.trimStartMs = (long) (millis * 1000.0);
        VideoView videoView = activity.videoView;
        videoView.seekTo((int) activity.trimStartMs);
        activity.showPosition(activity.trimStartMs);
        // E.g. 90000 of a 120000 ms clip puts the left handle at 0.75.
        float value = (float) activity.trimStartMs / activity.durationMs;
        VideoTimelineView videoTimelineView = activity.timelineView;
        videoTimelineView.setLeftProgress(value);
        activity.refreshTimeline();
    }
}
