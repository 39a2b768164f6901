/*
 * Checkbox handler that mirrors the box's checked state into the AudioEffects screen's loop flag
 * on each change, with no other effect.
 */
package app.bravevel.effects.listeners;

import android.widget.CompoundButton;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class LoopCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioEffects effects;

    public LoopCheckedChangeListener(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        effects.loop = isChecked;
    }
}
