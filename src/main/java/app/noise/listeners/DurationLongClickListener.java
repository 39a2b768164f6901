/*
 * Long-press handler that opens a single-choice dialog of the duration_trim entries, with the
 * current duration index preselected. DurationDialogListener applies whichever item is tapped.
 */
package app.noise.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.noise_generator.NoiseGenerator;
import com.ob.audip.R;

import app.util2.DialogUtils;
public final class DurationLongClickListener implements View.OnLongClickListener {

  public final NoiseGenerator generator;

  public DurationLongClickListener(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public final boolean onLongClick(View v) {
    final NoiseGenerator generator = this.generator;

    final AlertDialog.Builder trimSecondsDialog = new AlertDialog.Builder(generator);
    trimSecondsDialog.setSingleChoiceItems(R.array.duration_trim,
            generator.durationIndex, new DurationDialogListener(generator));
    DialogUtils.showDialog(trimSecondsDialog);
    // Returning true consumes the long press so no ordinary click follows it.
    return true;
  }
}
