/*
 * A long press hides the keyboard, halts a running preview by simulating a tap on its play button,
 * resets the preview, and consumes the event by returning true.
 */
package app.garroto;

import android.view.View;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import app.util.MediaUtils;

public final class ResetLongClickListener implements View.OnLongClickListener {
	public final WaveGenerator generator;

	public ResetLongClickListener(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public boolean onLongClick(View v) {
		WaveGenerator g = generator;
		MediaUtils.hideKeyboard(g, g.nameEditText);
		if (g.previewPlayer.isPlaying()) {
			g.previewPlayer.playButton.performClick();
		}
		g.resetPreview();
		return true;
	}

}
