/*
 * Passes each click on its view to the shared AudioEffects activity's applyEffect method and keeps
 * no state beyond that reference.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ApplyEffectClickListener implements View.OnClickListener {
    public final AudioEffects effects;

    public ApplyEffectClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onClick(View view) {
        effects.applyEffect();
    }
}
