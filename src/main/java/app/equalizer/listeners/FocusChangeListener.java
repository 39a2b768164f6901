/*
 * Restores the output name field when it loses focus: an empty field gets the default name back
 * and any error on it is cleared.
 */
package app.equalizer.listeners;

import android.view.View;

import app.text.StringHelper;

import com.welronor.bravevel.equalizer.ProEqualizer;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final ProEqualizer equalizer;

    public FocusChangeListener(ProEqualizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Nothing happens on gaining focus, so the field may stay empty while the user is editing
        // it.
        if (!hasFocus) {
            if (StringHelper.isTextEqual(equalizer.outputNameField, ""))
                equalizer.outputNameField.setText(equalizer.defaultOutputName);
            equalizer.outputNameField.setError(null);
        }
    }
}
