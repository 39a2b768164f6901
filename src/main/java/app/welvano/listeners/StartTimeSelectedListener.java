/*
 * Applies a start time from the range picker. The picked hours, minutes and seconds become
 * milliseconds in startTime, playback seeks there, and the timeline's left handle moves to the
 * same fraction of the video.
 */
package app.welvano.listeners;

import com.welronor.bravevel.welvano.VideoMp3Activity;

import app.timepicker.range.RangePickerDialog;

public final class StartTimeSelectedListener implements RangePickerDialog.RangeCallback {
    public final VideoMp3Activity activity;

    public StartTimeSelectedListener(VideoMp3Activity activity){
        this.activity = activity;
    }

    @Override
    public final void onRangeSelected(long hours, long minutes, long seconds, long milliseconds) {
        VideoMp3Activity activity = this.activity;
        // Example: 0 h 1 min 5 s gives 65 s, so startTime becomes 65000. The milliseconds argument
        // is not used.
        long sec = ((hours * 3600) + (minutes * 60) + seconds);
        activity.startTime =  (long) (sec * 1000.0d);
        activity.videoView.seekTo((int) activity.startTime);
        activity.updatePlaybackPosition(activity.startTime);

        float p = (float) activity.startTime / (float) activity.videoDuration;
        activity.timelineView.setLeftProgress(p);
        activity.updateTrimInfo();
    }

}
