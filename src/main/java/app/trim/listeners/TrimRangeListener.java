/*
 * Timeline listener for the zoomed trim view. Both handle fractions map into rangeStart..rangeEnd,
 * are written to trimStart and trimEnd, and update the time texts. On drag end, the trim duration
 * is recomputed and the selection refreshed.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.bravevel.welvano.view.VideoTimelineView;

import app.util.MediaUtils;

public class TrimRangeListener implements VideoTimelineView.TimelineListener {

    public final TrimActivityDoubleWave activity;
    public long startTime = 0;
    public long endTime = 100;

    public TrimRangeListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftProgressChanged(float f) {
        // f is a fraction of the range, so a range of 2000..12000 with f 0.25 gives 4500.
        activity.trimStart = startTime = (long) ((activity.rangeEnd - activity.rangeStart) * f + activity.rangeStart);
        if (activity.mediaPlayer != null && !activity.mediaPlayer.isPlaying()) {
            // Only while paused, playback is re-prepared for the new bounds. The seek bar is then
            // set on a 0..1000 scale from (position - rangeStart) / range, so position 4500 gives
            // 250.
            activity.preparePlayback(activity.trimStart, activity.trimEnd, activity.mediaPlayer.isPlaying());
            long dur = activity.rangeEnd - activity.rangeStart;
            double value = dur - (activity.rangeEnd - (activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset));
            double ratio = (float) value / (activity.rangeEnd - activity.rangeStart);
            int progress = (int) (ratio * 1000.0);
            activity.seekBar.setProgress(progress);
        }

        activity.startTimeText.setText(MediaUtils.formatTimeWithMillis(activity.trimStart));
    }

    @Override
    public void onDragStart() {

    }

    @Override
    public void onDragEnd() {
        activity.trimDuration = activity.trimEnd - activity.trimStart;
        activity.refreshViews();

        TrimActivityDoubleWave.updateSelection(activity);
    }

    @Override
    public void onRightProgressChanged(float f) {
        float dur = (activity.rangeEnd - activity.rangeStart) * f;
        // This simplifies to rangeStart + dur, the same mapping as the left handle; f 0.8 on
        // 2000..12000 gives 10000.
        float result = activity.rangeEnd - (activity.rangeEnd - activity.rangeStart - dur);
        endTime = (long) result;
        activity.trimEnd = endTime;

        activity.endTimeText.setText(MediaUtils.formatTimeWithMillis(endTime));
    }
}
