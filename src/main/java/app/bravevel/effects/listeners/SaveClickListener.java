/*
 * Click handler whose onClick calls showSettings on the stored AudioEffects screen; the clicked
 * view argument is not read.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class SaveClickListener implements View.OnClickListener {
    public final AudioEffects effects;

    public SaveClickListener(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final void onClick(View v) {
        effects.showSettings();
    }
}
