/*
 * Mirrors the duration seek bar into the generator's duration field and shows the stored value in
 * a label; the touch-tracking callbacks do nothing.
 */
package app.garroto;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import app.text.StringHelper;

public class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final WaveGenerator generator;
	public final TextView label;

	public DurationSeekListener(WaveGenerator generator, TextView label) {
		this.generator = generator;
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A position of 0 is raised to 1 so the duration is never zero; positions 0 and 1 both
		// store 1.
		if (progress == 0) {
			progress = 1;
		}
		generator.duration = progress;
		StringHelper.appendAndSetText(StringHelper.newBuilder(""), generator.duration, label);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
