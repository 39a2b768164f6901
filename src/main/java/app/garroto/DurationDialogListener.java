/*
 * Applies the duration preset tapped in a single-choice dialog, passing the item index straight to
 * the generator as the preset index.
 */
package app.garroto;

import android.content.DialogInterface;

import com.welronor.bravevel.wave_generator.WaveGenerator;

public final class DurationDialogListener implements DialogInterface.OnClickListener {
	public final WaveGenerator generator;

	public DurationDialogListener(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		generator.applyDuration(which);
	}

}
