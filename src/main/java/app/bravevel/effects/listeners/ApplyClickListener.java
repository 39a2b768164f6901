/*
 * Forwards every click on its view to applyEffect on the held AudioEffects activity, with no
 * checks and no use of the clicked view.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ApplyClickListener implements View.OnClickListener {
    public final AudioEffects effects;

    public ApplyClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onClick(View v) {
        effects.applyEffect();
    }
}
