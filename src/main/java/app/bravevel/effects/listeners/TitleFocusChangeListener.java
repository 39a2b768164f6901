/*
 * Focus handler for the file-name field: when focus leaves, an empty name is replaced by
 * defaultFileName and any error on the field is cleared.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public final class TitleFocusChangeListener implements View.OnFocusChangeListener {
    public final AudioEffects effects;

    public TitleFocusChangeListener(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus changes nothing.
        if (!hasFocus) {
            if (StringHelper.isTextEqual(effects.fileNameEdit, "")) {
                effects.fileNameEdit.setText(effects.defaultFileName);
            }
            // Runs on each focus loss, whether or not the default was filled in.
            effects.fileNameEdit.setError(null);
        }
    }
}
