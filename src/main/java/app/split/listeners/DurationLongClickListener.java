/*
 * On long press, builds a single-choice dialog listing the R.array.duration_trim entries with the
 * current slot pre-checked, and passes the pick to DurationDialogListener.
 */
package app.split.listeners;

import app.util2.DialogUtils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.split.AudioSplit;
import com.ob.audip.R;

import java.util.Objects;

public final class DurationLongClickListener implements View.OnLongClickListener {
    public final AudioSplit split;

    public DurationLongClickListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final boolean onLongClick(View view) {
        AudioSplit audioSplit = this.split;
        Objects.requireNonNull(audioSplit);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(audioSplit);
        // The checked row is the shared stepIndex, so it shows the last value set by either the
        // tap cycle or an earlier dialog pick.
        alertDialogBuilder.setSingleChoiceItems(R.array.duration_trim, audioSplit.stepIndex, new DurationDialogListener(audioSplit));
        DialogUtils.showDialog(alertDialogBuilder);
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
