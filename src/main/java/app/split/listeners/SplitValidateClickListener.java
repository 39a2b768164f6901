/*
 * Checks the song's duration before opening the range picker. A zero, a negative or an
 * under-3-second duration each shows its own long snackbar (length 0). Otherwise RangePickerDialog
 * opens over 0 to the duration, and TimeUpdateCallback receives the pick.
 */
package app.split.listeners;

import android.view.View;

import app.timepicker.range.RangePickerDialog;

import com.google.android.material.snackbar.Snackbar;
import com.welronor.bravevel.split.AudioSplit;
import com.ob.audip.R;

public final class SplitValidateClickListener
        implements View.OnClickListener {
    public final AudioSplit split;

    public SplitValidateClickListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void onClick(View view) {
        AudioSplit audioSplit = this.split;
        long duration = audioSplit.song.getDuration();
        // The zero and negative cases are tested first because they would also fail the 3000 ms
        // check, and this order gives each its own message. A 2500 ms song reaches the third
        // branch, since 2500 − 3000 < 0.
        if (0 == duration) {
            Snackbar snackbar = Snackbar.make(view, view.getResources().getText(R.string.min_mx_not_same), 0);
            snackbar.setAction("Action", null);
            snackbar.show();
        } else if (0 > duration) {
            Snackbar snackbar = Snackbar.make(view, view.getResources().getText(R.string.min_duration_not_max), 0);
            snackbar.setAction("Action", null);
            snackbar.show();
        } else if (((long) 0) > duration - ((long) 3000)) {
            Snackbar snackbar = Snackbar.make(view, view.getResources().getText(R.string.three_sec_diff), 0);
            snackbar.setAction("Action", null);
            snackbar.show();
        } else {
            // TimeUpdateCallback turns the picked time into splitTime and a seek bar position.
            new RangePickerDialog().show(audioSplit, 0L, duration, new TimeUpdateCallback(audioSplit));
        }
    }
}
