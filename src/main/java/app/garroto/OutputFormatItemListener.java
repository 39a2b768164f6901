/*
 * Stores the tapped output type position as the generator's ringtone type. For any type other than
 * 0 on API 23 or later, it asks for the write-settings permission if that is not yet granted.
 */
package app.garroto;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import app.util.MediaUtils;

public final class OutputFormatItemListener implements AdapterView.OnItemClickListener {
	public final WaveGenerator generator;
	public final AutoCompleteTextView outputField;

	public OutputFormatItemListener(WaveGenerator generator, AutoCompleteTextView outputField) {
		this.generator = generator;
		this.outputField = outputField;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WaveGenerator g = generator;
		AutoCompleteTextView outputText = outputField;
		g.ringtoneType = position;
		// Settings.System.canWrite exists only from API 23, so the version is checked before
		// calling it.
		if (g.ringtoneType != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(g)) {
				MediaUtils.showSettingsPermissionDialog(g, outputText);
			}
		}
	}

}
