/*
 * Calls applyEffect on the held AudioEffects activity on each click, whichever view was clicked.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ConfirmClickListener implements View.OnClickListener {
    public final AudioEffects effects;

    public ConfirmClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onClick(View v) {
        effects.applyEffect();
    }
}
