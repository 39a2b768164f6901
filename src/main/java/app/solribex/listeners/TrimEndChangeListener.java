/*
 * Handles a time picked from the trim-end picker. The picked hour, minute and second are shifted
 * by the parts of the picker's lower bound, trimStartMs + 3000, and the result becomes trimEndMs.
 * It then seeks to the start, moves the right timeline handle and refreshes the timeline.
 */
package app.solribex.listeners;

import android.widget.VideoView;

import com.welronor.bravevel.video_gif.SolriBexActivity;
import com.welronor.bravevel.welvano.view.VideoTimelineView;

import app.timepicker.range.RangePickerDialog;

public final  class TrimEndChangeListener implements RangePickerDialog.RangeCallback {
    public final SolriBexActivity activity;

    public TrimEndChangeListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRangeSelected(long hour, long minute, long second, long max) {
        SolriBexActivity activity = this.activity;
        long startMillis = activity.trimStartMs;
        // The bound is split into whole hours, minutes within the hour and seconds within the
        // minute.
        float endMillis = startMillis + 3000.0F;
        int second2 = (int) (endMillis / 1000.0F % 60.0F);
        int minute2 = (int) (endMillis / 60000.0F % 60.0F);
        int hour2 = (int) (endMillis / 3600000.0F);
        long minuteOffset = minute2;
        // E.g. trimStartMs 65000: the bound 68000 gives minute2 1 and second2 8. A pick of 0 min 5
        // s becomes 1 min, and since that equals minute2 the seconds become 13, so trimEndMs is
        // 73000.
        if (minute2 >= 1) {
            minute += minuteOffset;
            if (minuteOffset == minute) {
                second += (long) second2;
            }
        } else if (minuteOffset == minute) {
            second += (long) second2;
        }

        // Hours are shifted only when the bound reaches a full hour.
        double val = (double) ((hour2 >= 1 ? hour + hour2 : hour) * 3600L) + minute * 60L + second;
        activity.trimEndMs = (long) (val * 1000.0);
        VideoView videoView = activity.videoView;
        // The preview goes back to the trim start, not to the new end.
        videoView.seekTo((int) startMillis);
        activity.showPosition(activity.trimStartMs);
        // The end is turned back into a 0 to 1 fraction so the right handle matches it.
        float progress = (float) activity.trimEndMs / activity.durationMs;
        VideoTimelineView timelineView = activity.timelineView;
        timelineView.setRightProgress(progress);
        activity.refreshTimeline();
    }
}
