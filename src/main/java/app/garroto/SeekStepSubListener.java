/*
 * Moves the given seek bar back by the generator's seek step from its current position.
 * setProgress clamps results below the minimum, so step 5 at 3 gives the minimum.
 */
package app.garroto;

import android.view.View;
import android.widget.SeekBar;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import java.util.Objects;

public final class SeekStepSubListener implements View.OnClickListener {
	public final WaveGenerator generator;
	public final SeekBar seekBar;

	public SeekStepSubListener(WaveGenerator generator, SeekBar seekBar) {
		this.generator = generator;
		this.seekBar = seekBar;
	}

	@Override
	public void onClick(View v) {
		WaveGenerator g = Objects.requireNonNull(generator);
		seekBar.setProgress(seekBar.getProgress() - g.seekStep);
	}

}
