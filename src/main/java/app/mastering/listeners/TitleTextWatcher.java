/*
 * Keeps the action button in step with the output-name field. An empty name disables the button
 * and shows an empty-field error, and any other text enables it again.
 */
package app.mastering.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.sound_mastering.SoundMasteringActivity;
import com.ob.audip.R;

public class TitleTextWatcher implements TextWatcher {
    public final SoundMasteringActivity activity;

    public TitleTextWatcher(SoundMasteringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            activity.fab.setEnabled(false);
            activity.outputNameEdit.setError(activity.getString(R.string.empty_field));
        } else {
            // The error is not cleared here; the focus and process listeners clear it.
            activity.fab.setEnabled(true);
        }
    }
}
