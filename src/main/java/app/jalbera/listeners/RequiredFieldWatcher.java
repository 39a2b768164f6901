/*
 * Keeps convert disabled while the output name is empty and marks the field with an error.
 */
package app.jalbera.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.jalbera.JalbeRa;
import com.ob.audip.R;

public class RequiredFieldWatcher implements TextWatcher {

    public final JalbeRa activity;

    public RequiredFieldWatcher(JalbeRa act) {
        this.activity = act;
    }

    @Override
    public void afterTextChanged(Editable e) {
        // Checked after every edit, so deleting the last character disables convert at once; only
        // the empty case sets the error, and this method never clears it.
        if (e.toString().length() == 0) {
            activity.convertButton.setEnabled(false);
            activity.outputNameEditText.setError(activity.getString(R.string.empty_field));
        } else {
            activity.convertButton.setEnabled(true);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
