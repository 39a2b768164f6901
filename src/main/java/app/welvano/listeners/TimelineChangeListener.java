/*
 * Turns timeline handle drags into trim times, reading each handle value as a 0 to 1 fraction of
 * videoDuration.
 */
package app.welvano.listeners;

import com.welronor.bravevel.welvano.VideoMp3Activity;
import com.welronor.bravevel.welvano.view.VideoTimelineView;

import app.util.MediaUtils;

public class TimelineChangeListener implements VideoTimelineView.TimelineListener {
    public final VideoMp3Activity activity;
    public TimelineChangeListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftProgressChanged(float value) {
        activity.pauseVideo();
        // Example: a value of 0.25 on a 200000 ms video sets startTime to 50000. The left handle
        // pauses playback and seeks, then updateTrimInfo refreshes the trim display.
        activity.startTime = (long) (value * activity.videoDuration);
        activity.videoView.seekTo((int) activity.startTime);
        activity.updateTrimInfo();
    }

    @Override
    public void onDragStart() {

    }

    @Override
    public void onDragEnd() {

    }

    @Override
    public void onRightProgressChanged(float value) {
        // The right handle computes trimDuration itself and writes the end and duration texts
        // directly, without pausing or seeking.
        activity.endTime = (long) (value * activity.videoDuration);
        activity.trimDuration = activity.endTime - activity.startTime;
        activity.endTimeText.setText(MediaUtils.formatDurationLong(activity.endTime));
        activity.durationText.setText(MediaUtils.formatDurationLong(activity.trimDuration));
    }
}
