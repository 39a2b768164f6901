/*
 * Moves the given seek bar forward by the generator's seek step from its current position.
 * setProgress clamps results past the maximum, so step 5 at 98 of 100 gives 100.
 */
package app.garroto;

import android.view.View;
import android.widget.SeekBar;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import java.util.Objects;

public final class SeekStepAddListener implements View.OnClickListener {
	public final WaveGenerator generator;
	public final SeekBar seekBar;

	public SeekStepAddListener(WaveGenerator generator, SeekBar seekBar) {
		this.generator = generator;
		this.seekBar = seekBar;
	}

	@Override
	public void onClick(View v) {
		WaveGenerator g = Objects.requireNonNull(generator);
		seekBar.setProgress(seekBar.getProgress() + g.seekStep);
	}

}
