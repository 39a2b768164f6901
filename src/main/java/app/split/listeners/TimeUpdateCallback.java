/*
 * Applies a time chosen in the range picker. It converts hours, minutes and seconds into splitTime
 * in seconds and then sets the matching seek bar percent.
 */
package app.split.listeners;

import app.timepicker.range.RangePickerDialog;

import com.welronor.bravevel.split.AudioSplit;

public final class TimeUpdateCallback
        implements RangePickerDialog.RangeCallback {
    public final AudioSplit split;

    public TimeUpdateCallback(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void onRangeSelected(long hours, long minutes, long seconds, long millis) {
        AudioSplit audioSplit = this.split;
        // While updatingProgress is true, ProgressSeekListener does not recompute splitTime from
        // the rounded percent, so this exact time is kept.
        audioSplit.updatingProgress = true;
        // For example, 0 h, 1 min and 30 s give 90.0 s. On a 180000 ms song the bar goes to 100 /
        // (180 / 90) + 0.5, which truncates to 50.
        double time = (double) ((60 * minutes) + (hours * 3600) + seconds);
        audioSplit.splitTime = time;
        float duration = (float) audioSplit.song.getDuration();
        int progress = (int) ((100.0d / (((double) (duration / 1000.0f)) / time)) + 0.5d);
        audioSplit.seekBar.setProgress(progress);
        audioSplit.updatingProgress = false;
    }
}
