/*
 * Takes the time picked in the trim-duration dialog and converts it to milliseconds. The flag
 * decides whether it becomes trimStart or trimEnd. The matching timeline handle and the seek bar
 * move to that time's fraction of the range, then the duration is recomputed and the selection
 * refreshed.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import app.text.StringHelper;

public final class SeekListener implements TrimDurationDialog.DurationSetListener {

    public final TrimActivityDoubleWave activity;

    public SeekListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onDurationSet(long hour, long minute, double second, long mills, boolean end) {
        final TrimActivityDoubleWave activity = this.activity;
        // Seconds and milliseconds are added directly; the minute and hour parts are folded in by
        // StringHelper.multiplyAdd.
        long position = (long) (second * 1000.0 + StringHelper.multiplyAdd(minute, 60L, 1000L, 3600L * hour * 1000L)) + mills;
        float range;
        if (end) {
            activity.trimEnd = position;
            range = (float) (activity.rangeEnd - activity.rangeStart);
            // Reduces to (position - rangeStart) / (rangeEnd - rangeStart); e.g. range 0 to 60000
            // and position 15000 give (60000 - 45000) / 60000 = 0.25, and the seek bar is set to
            // 250 out of 1000.
            range = (range - (float) (activity.rangeEnd - position)) / range;
            activity.trimTimeline.setRightProgress(range);
            activity.seekBar.setProgress((int) (1000.0f * range));
        } else {
            activity.trimStart = position;
            range = ((float) (activity.rangeEnd - activity.rangeStart) - (float) (activity.rangeEnd - position))
                    / ((float) activity.rangeEnd - activity.rangeStart);
            activity.trimTimeline.setLeftProgress(range);
            activity.seekBar.setProgress((int) (1000.0f * range));
        }
        // Recomputed from both ends, so setting either one updates the duration.
        activity.trimDuration = activity.trimEnd - activity.trimStart;
        TrimActivityDoubleWave.updateSelection(activity);
    }
}
