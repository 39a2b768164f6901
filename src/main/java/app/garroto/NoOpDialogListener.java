/*
 * A single shared dialog click handler; a click only reads the generator's static request code and
 * changes nothing.
 */
package app.garroto;

import android.content.DialogInterface;

import com.welronor.bravevel.wave_generator.WaveGenerator;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
	public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int code = WaveGenerator.requestCode;
	}

}
