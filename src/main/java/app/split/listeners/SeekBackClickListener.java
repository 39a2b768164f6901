/*
 * Steps the split point back by stepSeconds and updates the seek bar percent, splitTime and marker
 * together. A step that would go below 0 seconds is ignored.
 */
package app.split.listeners;

import android.view.View;

import com.welronor.bravevel.split.AudioSplit;

public final class SeekBackClickListener implements View.OnClickListener {
    public final AudioSplit split;

    public SeekBackClickListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void onClick(View view) {
        AudioSplit audioSplit = this.split;
        double newTime = audioSplit.splitTime - audioSplit.stepSeconds;
        if (newTime >= 0.0d) {
            // The percent is 100 / (durationSeconds / newTime), rounded by adding 0.5; 40 s of a
            // 200 s song gives 20. At newTime 0 the inner division is infinite, so the result is
            // 0.
            int progress = (int) ((100.0d / (((double) (((float) audioSplit.song.getDuration()) / 1000.0f)) / newTime)) + 0.5d);
            audioSplit.seekBar.setProgress(progress);
            audioSplit.splitTime = newTime;
            audioSplit.updateSplitPosition(newTime);
        }
    }
}
