/*
 * A long press opens a single-choice dialog of duration presets with the current preset
 * preselected; a new DurationDialogListener handles the choice.
 */
package app.garroto;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.wave_generator.WaveGenerator;
import com.ob.audip.R;

import app.util2.DialogUtils;
import java.util.Objects;

public final class DurationLongClickListener implements View.OnLongClickListener {
	public final WaveGenerator generator;

	public DurationLongClickListener(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public boolean onLongClick(View v) {
		WaveGenerator g = Objects.requireNonNull(generator);
		AlertDialog.Builder builder = new AlertDialog.Builder(g);
		builder.setSingleChoiceItems(R.array.duration_trim, g.durationIndex,
				new DurationDialogListener(g));
		DialogUtils.showDialog(builder);
		// Returning true consumes the long press, so a regular click does not also fire.
		return true;
	}

}
