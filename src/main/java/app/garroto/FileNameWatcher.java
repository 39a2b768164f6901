/*
 * Keeps the save button enabled only while the name field holds text, and flags the field with an
 * error once it becomes empty.
 */
package app.garroto;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.wave_generator.WaveGenerator;
import com.ob.audip.R;

public class FileNameWatcher implements TextWatcher {
	public final WaveGenerator generator;

	public FileNameWatcher(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		WaveGenerator g = generator;
		// Only the empty case sets an error; non-empty text does not clear an earlier error here.
		if (s.toString().length() == 0) {
			g.saveButton.setEnabled(false);
			g.nameEditText.setError(g.getString(R.string.empty_field));
		} else {
			g.saveButton.setEnabled(true);
		}
	}

}
