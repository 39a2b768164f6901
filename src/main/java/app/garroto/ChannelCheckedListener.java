/*
 * Handles any change in the channel radio group by hiding the keyboard, halting a running preview
 * and resetting it; the checked id itself is never consulted.
 */
package app.garroto;

import android.widget.RadioGroup;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import app.util.MediaUtils;

public final class ChannelCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final WaveGenerator generator;

	public ChannelCheckedListener(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		WaveGenerator g = generator;
		MediaUtils.hideKeyboard(g, g.nameEditText);
		// While the preview plays, a tap on its play button is simulated so that button's own
		// click handler runs before the reset.
		if (g.previewPlayer.isPlaying()) {
			g.previewPlayer.playButton.performClick();
		}
		g.resetPreview();
	}

}
