/*
 * When the name field loses focus, an empty field is refilled with the generator's default name
 * and any error on it is cleared; gaining focus does nothing.
 */
package app.garroto;

import android.view.View;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import java.util.Objects;

import app.text.StringHelper;

public final class NameFocusListener implements View.OnFocusChangeListener {
	public final WaveGenerator generator;

	public NameFocusListener(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		WaveGenerator g = Objects.requireNonNull(generator);
		if (!hasFocus) {
			if (StringHelper.isTextEqual(g.nameEditText, "")) {
				g.nameEditText.setText(g.defaultName);
			}
			g.nameEditText.setError(null);
		}
	}

}
