/*
 * Pressing its dialog button clears the filter. Index 0 is stored first, and then the no-filter
 * radio button is checked so the selection matches.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ResetFilterDialogListenerTwo implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public ResetFilterDialogListenerTwo(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        effects.filterIndex = 0;
        effects.noFilterRadio.setChecked(true);
    }
}
