/*
 * Click handler bound to one AudioEffects screen; every click, whatever the view, goes straight to
 * that screen's showSettings method.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ConfirmClickListener2 implements View.OnClickListener {
    public final AudioEffects effects;

    public ConfirmClickListener2(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final void onClick(View v) {
        effects.showSettings();
    }
}
