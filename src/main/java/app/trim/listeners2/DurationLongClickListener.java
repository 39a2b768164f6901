/*
 * Long-press handler that opens a single-choice dialog of the duration_trim_new presets, with the
 * current durationIndex preselected.
 */
package app.trim.listeners2;

import androidx.appcompat.app.AlertDialog;

import app.util2.DialogUtils;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

public final class DurationLongClickListener implements View.OnLongClickListener {

    public final TrimActivitySingleWave activity;

    public DurationLongClickListener(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final boolean onLongClick(View view) {
        TrimActivitySingleWave singleWave = activity;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(singleWave);
        alertDialogBuilder.setSingleChoiceItems(R.array.duration_trim_new, singleWave.durationIndex, new DialogChoiceListener(singleWave));
        DialogUtils.showDialog(alertDialogBuilder);
        // Returning true consumes the long press, so the view's click handler does not also fire.
        return true;
    }
}
