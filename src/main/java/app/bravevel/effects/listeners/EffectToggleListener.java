/*
 * Copies the check box state into AudioEffects.boxChecked on every change and does nothing else;
 * RestoreSongDialogListener compares that flag with savedBoxChecked when deciding whether to reuse
 * limiterSong.
 */
package app.bravevel.effects.listeners;

import android.widget.CompoundButton;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class EffectToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AudioEffects audioEffectsActivity;

    public EffectToggleListener(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        audioEffectsActivity.boxChecked = isChecked;
    }
}
