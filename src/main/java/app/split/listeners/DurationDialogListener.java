/*
 * Applies a pick from the step-size single-choice dialog to the shared AudioSplit, using the same
 * six slot-to-seconds pairs as the tap cycle. DurationLongClickListener builds that dialog with
 * this as its item listener, so `which` is the tapped row's position.
 */
package app.split.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.split.AudioSplit;

import java.util.Objects;

public final class DurationDialogListener
        implements DialogInterface.OnClickListener {
    public final AudioSplit split;

    public DurationDialogListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioSplit audioSplit = this.split;
        Objects.requireNonNull(audioSplit);
        // Positions 0 to 5 map to 1, 5, 10, 15, 30 and 60 seconds, and any other position changes
        // nothing. These labels have no space before the unit, while the tap cycle's labels do, so
        // the shown text depends on which control set it.
        if (which == 0) {
            audioSplit.stepSeconds = 1;
            audioSplit.stepIndex = 0;
            audioSplit.stepText.setText("1秒");
        } else if (which == 1) {
            audioSplit.stepSeconds = 5;
            audioSplit.stepIndex = 1;
            audioSplit.stepText.setText("5秒");
        } else if (which == 2) {
            audioSplit.stepSeconds = 10;
            audioSplit.stepIndex = 2;
            audioSplit.stepText.setText("10秒");
        } else if (which == 3) {
            audioSplit.stepSeconds = 15;
            audioSplit.stepIndex = 3;
            audioSplit.stepText.setText("15秒");
        } else if (which == 4) {
            audioSplit.stepSeconds = 30;
            audioSplit.stepIndex = 4;
            audioSplit.stepText.setText("30秒");
        } else if (which == 5) {
            audioSplit.stepSeconds = 60;
            audioSplit.stepIndex = 5;
            audioSplit.stepText.setText("60秒");
        }
    }
}
