/*
 * Writes the gain seek bar position into the generator's gain field unchanged and shows it in a
 * label.
 */
package app.garroto;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import app.text.StringHelper;

public class GainSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final WaveGenerator generator;
	public final TextView label;

	public GainSeekListener(WaveGenerator generator, TextView label) {
		this.generator = generator;
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Unlike the duration and fade bars, zero is kept here, so a position of 0 stores a gain
		// of 0.
		generator.gain = progress;
		StringHelper.appendAndSetText(StringHelper.newBuilder(""), generator.gain, label);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
