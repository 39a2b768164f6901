/*
 * When the video is longer than three seconds, a click pauses the preview and opens a range picker
 * whose choice goes to a StartTimeSelectedListener.
 */
package app.welvano.listeners;

import android.view.View;

import com.welronor.bravevel.welvano.VideoMp3Activity;

import app.timepicker.range.RangePickerDialog;

public final class VideoMp3TrimClickListener implements View.OnClickListener {
    public final VideoMp3Activity activity;

    public VideoMp3TrimClickListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The picker's range is 0 to duration minus 3000 ms, so a 10000 ms video gives 0 to 7000.
        // A video of 3000 ms or less opens no dialog.
        if ((activity.videoDuration - 3000L) > 0L) {
            activity.pauseVideo();
            new RangePickerDialog().show(
                    activity,
                    0L,
                    activity.videoDuration - 3000L,
                    new StartTimeSelectedListener(activity)
            );
        }
    }
}
