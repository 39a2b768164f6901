/*
 * Copies the fade seek bar position into the generator and shows it as a formatted time.
 */
package app.garroto;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import app.util.MediaUtils;

public class FadeSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final WaveGenerator generator;
	public final TextView label;

	public FadeSeekListener(WaveGenerator waveGenerator, TextView fadeInOutLabel) {
		this.generator = waveGenerator;
		this.label = fadeInOutLabel;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A zero position is stored as 1, so the fade is never zero.
		if (progress == 0) {
			progress = 1;
		}
		generator.fadeDuration = progress;
		// The formatter receives progress times 1000, so a position of 3 is formatted from 3000.
		label.setText(MediaUtils.formatDuration(progress * 1000));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
