/*
 * Turns the seek bar position, a percentage from 0 to 100, into a split time in seconds and moves
 * the split marker there, both while dragging and on release. The updatingProgress flag lets code
 * that sets the bar itself, such as TimeUpdateCallback, keep its exact splitTime rather than have
 * it recomputed from the rounded percent.
 */
package app.split.listeners;

import android.widget.SeekBar;

import com.welronor.bravevel.split.AudioSplit;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioSplit split;

    public ProgressSeekListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioSplit audioSplit = this.split;
        // For example, progress 25 on a 200000 ms song gives 25 × 200 / 100 = 50.0 seconds.
        if (!audioSplit.updatingProgress) {
            float duration = ((float) audioSplit.song.getDuration()) / 1000.0f;
            this.split.splitTime = (double) ((((float) seekBar.getProgress()) * duration) / 100.0f);
            this.split.updatingProgress = false;
        }
        // The marker update runs even when the flag is set, in which case it uses the splitTime
        // the caller already stored.
        AudioSplit audioSplit2 = this.split;
        audioSplit2.updateSplitPosition(audioSplit2.splitTime);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AudioSplit audioSplit = this.split;
        // Repeats the same conversion on release, so the final thumb position is applied once
        // more.
        if (!audioSplit.updatingProgress) {
            float duration = ((float) audioSplit.song.getDuration()) / 1000.0f;
            this.split.splitTime = (double) ((((float) seekBar.getProgress()) * duration) / 100.0f);
            this.split.updatingProgress = false;
        }
        AudioSplit audioSplit2 = this.split;
        audioSplit2.updateSplitPosition(audioSplit2.splitTime);
    }
}
