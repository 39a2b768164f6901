/*
 * Each click moves the duration preset index up by one and wraps from 8 back to 0, so nine presets
 * cycle in turn; the new index is then applied.
 */
package app.garroto;

import android.view.View;

import com.welronor.bravevel.wave_generator.WaveGenerator;

public final class DurationCycleListener implements View.OnClickListener {
	public final WaveGenerator generator;

	public DurationCycleListener(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void onClick(View v) {
		WaveGenerator g = generator;
		g.durationIndex++;
		if (g.durationIndex > 8) {
			g.durationIndex = 0;
		}
		g.applyDuration(g.durationIndex);
	}

}
