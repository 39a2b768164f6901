/*
 * Steps the split point forward by stepSeconds, keeping it at least one second before the song's
 * end. It updates the bar, splitTime and marker the same way the back button does.
 */
package app.split.listeners;

import android.view.View;

import com.welronor.bravevel.split.AudioSplit;

public final class SeekForwardClickListener implements View.OnClickListener {
    public final AudioSplit split;

    public SeekForwardClickListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void onClick(View view) {
        AudioSplit audioSplit = this.split;
        double newTime = audioSplit.splitTime + audioSplit.stepSeconds;
        // A 200 s song allows at most 199.0 here. From 195 with a 5 s step, the target of 200 is
        // rejected and nothing moves.
        if (newTime <= ((float) audioSplit.song.getDuration()) / 1000.0f - 1.0f) {
            // This uses the same percent formula as the back step, and adding 0.5 rounds to the
            // nearest whole percent.
            int progress = (int) ((100.0d / (((double) (((float) audioSplit.song.getDuration()) / 1000.0f)) / newTime)) + 0.5d);
            audioSplit.seekBar.setProgress(progress);
            audioSplit.splitTime = newTime;
            audioSplit.updateSplitPosition(newTime);
        }
    }
}
