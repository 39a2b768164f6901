package app.garroto;

import android.view.View;

import com.welronor.bravevel.wave_generator.WaveGenerator;
import com.ob.audip.R;

import app.util2.DialogUtils;
import java.util.Objects;

/**
 * Long press opens a single-choice list of preset durations, checked at the current durationIndex.
 */
public final class DurationLongClickListener implements View.OnLongClickListener {
	public final WaveGenerator generator;

	public DurationLongClickListener(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public boolean onLongClick(View v) {
		WaveGenerator g = Objects.requireNonNull(generator);
		d.b.c.k.a builder = new d.b.c.k.a(g);
		// The chosen row index goes to applyDuration through DurationDialogListener.
		builder.i(R.array.duration_trim, g.durationIndex,
				new DurationDialogListener(g));
		DialogUtils.showDialog(builder);
		return true;
	}

}
