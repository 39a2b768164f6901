/*
 * Keeps the positive button of an output-name dialog in step with its text field. An empty name
 * disables the button and puts an error on the activity's name view, and any other text enables
 * the button again.
 */
package app.trim.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;

public class EmptyFieldWatcher implements TextWatcher {
	public final TrimActivityDoubleWave activity;
	public final AlertDialog dialog;

	public EmptyFieldWatcher(TrimActivityDoubleWave wave, AlertDialog dialog) {
		this.activity = wave;
		this.dialog = dialog;
	}

	public void afterTextChanged(Editable editable) {
		if (editable.toString().length() == 0) {
			// -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button is toggled and the
			// negative button stays usable.
			this.dialog.getButton(-1).setEnabled(false);
			TrimActivityDoubleWave activity = this.activity;
			activity.outputNameView.setError(activity.getString(R.string.empty_field));
		} else {
			this.dialog.getButton(-1).setEnabled(true);
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
