/*
 * Cycles the split step size through six preset values on each tap. It writes the chosen seconds
 * and slot into the shared AudioSplit and shows the label in its stepText view. The stepIndex and
 * stepSeconds it sets are the same fields the long-press dialog writes and the seek buttons read.
 */
package app.split.listeners;

import android.view.View;

import com.welronor.bravevel.split.AudioSplit;

public final class DurationCycleClickListener implements View.OnClickListener {
    public final AudioSplit split;

    public DurationCycleClickListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void onClick(View view) {
        AudioSplit audioSplit = this.split;
        // Pre-increment bumps the shared index before the bound check, so from 5 it becomes 6 and
        // wraps to 0; from 2 it becomes 3, which selects 15 seconds.
        int nextIndex = ++audioSplit.stepIndex;
        if (nextIndex > 5) {
            audioSplit.stepIndex = 0;
        }
        int index = audioSplit.stepIndex;
        // Slots map to seconds as 0→1, 1→5, 2→10, 3→15, 4→30 and 5→60. Reassigning stepIndex in
        // each branch keeps it equal to the chosen slot.
        if (index == 0) {
            audioSplit.stepSeconds = 1;
            audioSplit.stepIndex = 0;
            audioSplit.stepText.setText("1 秒");
        } else if (index == 1) {
            audioSplit.stepSeconds = 5;
            audioSplit.stepIndex = 1;
            audioSplit.stepText.setText("5 秒");
        } else if (index == 2) {
            audioSplit.stepSeconds = 10;
            audioSplit.stepIndex = 2;
            audioSplit.stepText.setText("10 秒");
        } else if (index == 3) {
            audioSplit.stepSeconds = 15;
            audioSplit.stepIndex = 3;
            audioSplit.stepText.setText("15 秒");
        } else if (index == 4) {
            audioSplit.stepSeconds = 30;
            audioSplit.stepIndex = 4;
            audioSplit.stepText.setText("30 秒");
        } else if (index == 5) {
            audioSplit.stepSeconds = 60;
            audioSplit.stepIndex = 5;
            audioSplit.stepText.setText("60 秒");
        }
    }
}
