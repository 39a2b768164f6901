/*
 * Forwards any click on its view to finishEditing on the held AudioEffects screen, ignoring which
 * view was clicked.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class EffectsClickListener4 implements View.OnClickListener {
    public final AudioEffects effects;
    public EffectsClickListener4(AudioEffects effects) {
        this.effects = effects;
    }
    @Override public void onClick(View v) {
        effects.finishEditing();
    }
}
