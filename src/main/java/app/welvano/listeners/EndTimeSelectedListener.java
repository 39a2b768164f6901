/*
 * Applies an end time chosen in the range picker. The picked hours, minutes and seconds are
 * combined with parts of startTime plus 3000 ms and stored in endTime as milliseconds. Playback
 * then rewinds to the start and the timeline's right handle moves.
 */
package app.welvano.listeners;

import com.welronor.bravevel.welvano.VideoMp3Activity;

import app.timepicker.range.RangePickerDialog;

public final class EndTimeSelectedListener implements RangePickerDialog.RangeCallback {
    public final VideoMp3Activity activity;

    public EndTimeSelectedListener(VideoMp3Activity activity){
        this.activity = activity;
    }

    @Override
    public final void onRangeSelected(long hours, long minutes, long seconds, long milliseconds) {
        VideoMp3Activity activity = this.activity;
        long dx = hours;
        long sec = minutes;
        long dura = seconds;

        // parts of the earliest allowed end, three seconds after the start
        int second = (int) (((activity.startTime + 3000.0f) / 1000.0f) % 60.0f);
        int minute = (int) (((activity.startTime + 3000.0f) / 60000.0f) % 60.0f);
        int hour = (int) ((activity.startTime + 3000.0f) / 3600000.0f);

        // Example: startTime 62000 gives 65000, so second is 5, minute 1 and hour 0. Picking 0 h 0
        // min 10 s makes sec 1; since minute equals sec, dura becomes 15, and endTime is (60 + 15)
        // × 1000 = 75000.
        if (minute >= 1.0f) {
            sec += minute;
            if (minute == sec)
                dura += second;
        } else {
            if (minute == sec)
                dura += second;
        }

        if (hour >= 1.0f)
            dx += hour;

        activity.endTime = (long) (((double) (dx * 3600L) + sec * 60L + dura) * 1000.0);

        activity.videoView.seekTo((int) activity.startTime);
        activity.updatePlaybackPosition(activity.startTime);

        // The right handle gets endTime as a fraction of videoDuration; for example, 75000 of
        // 150000 gives 0.5.
        float p = (float) activity.endTime / (float) activity.videoDuration;
        activity.timelineView.setRightProgress(p);
        activity.updateTrimInfo();
    }

}
