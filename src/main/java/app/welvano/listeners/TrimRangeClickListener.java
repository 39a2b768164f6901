/*
 * Opens the end-time picker only when more than 3 s of video remain after startTime. The picker's
 * lower bound is startTime + 3000 ms and its upper bound is videoDuration, and
 * EndTimeSelectedListener receives the choice.
 */
package app.welvano.listeners;

import android.view.View;

import com.welronor.bravevel.welvano.VideoMp3Activity;

import app.timepicker.range.RangePickerDialog;

public final class TrimRangeClickListener implements View.OnClickListener {
    public final VideoMp3Activity activity;

    public TrimRangeClickListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoMp3Activity activity = this.activity;
        long endTime = activity.startTime + 3000;
        // Example: startTime 148000 on a 150000 ms video gives 151000, so the picker does not
        // open.
        if (endTime < activity.videoDuration) {
            activity.pauseVideo();
            new RangePickerDialog().show(activity, activity.startTime + 3000, activity.videoDuration, new EndTimeSelectedListener(activity));
        }
    }

}
