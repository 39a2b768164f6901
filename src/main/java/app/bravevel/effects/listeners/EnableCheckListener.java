/*
 * Mirrors a checkbox or switch into the activity's checkOptionEnabled flag on each change; the
 * crystalizer confirm dialog compares this flag with appliedPairValue2 before it reuses
 * crystalizerSong.
 */
package app.bravevel.effects.listeners;

import android.widget.CompoundButton;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class EnableCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioEffects effects;

    public EnableCheckListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AudioEffects activity =effects;
        activity.checkOptionEnabled = isChecked;
    }
}
