/*
 * Sets the given seek bar to one below the generator's stored duration rather than one below the
 * bar's own position; for example, a duration of 10 gives 9.
 */
package app.garroto;

import android.view.View;
import android.widget.SeekBar;

import com.welronor.bravevel.wave_generator.WaveGenerator;

public final class SeekStepDownListener implements View.OnClickListener {
	public final WaveGenerator generator;
	public final SeekBar seekBar;

	public SeekStepDownListener(WaveGenerator generator, SeekBar seekBar) {
		this.generator = generator;
		this.seekBar = seekBar;
	}

	@Override
	public void onClick(View v) {
		seekBar.setProgress(generator.duration - 1);
	}

}
