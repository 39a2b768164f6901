/*
 * Keeps the save button in step with the file name field: after each edit, an empty name disables
 * saving and puts an error on the field, and any other text enables saving.
 */
package app.bravevel.effects.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.ob.audip.R;

public class FileNameTextWatcher implements TextWatcher {
    public final AudioEffects effects;

    public FileNameTextWatcher(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A name made only of spaces still counts as non-empty here, and SaveEffectClickListener
        // trims it later and stops on the empty result.
        if (s.toString().length() == 0) {
            effects.saveButton.setEnabled(false);
            effects.fileNameEdit.setError(effects.getString(R.string.empty_field));
        } else {
            effects.saveButton.setEnabled(true);
        }
    }
}
