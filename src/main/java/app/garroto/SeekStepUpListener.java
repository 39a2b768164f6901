/*
 * Sets the given seek bar to one above the generator's stored duration rather than its own
 * position, so a duration of 10 gives 11, clamped at the bar's maximum.
 */
package app.garroto;

import android.view.View;
import android.widget.SeekBar;

import com.welronor.bravevel.wave_generator.WaveGenerator;

public final class SeekStepUpListener implements View.OnClickListener {
	public final WaveGenerator generator;
	public final SeekBar seekBar;

	public SeekStepUpListener(WaveGenerator generator, SeekBar seekBar) {
		this.generator = generator;
		this.seekBar = seekBar;
	}

	@Override
	public void onClick(View v) {
		seekBar.setProgress(generator.duration + 1);
	}

}
