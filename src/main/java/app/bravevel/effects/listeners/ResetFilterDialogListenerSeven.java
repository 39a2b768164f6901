/*
 * Dialog button handler that clears the filter choice: it stores index 0 and then checks the
 * no-filter radio button, so the stored index and the radio group agree.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ResetFilterDialogListenerSeven implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public ResetFilterDialogListenerSeven(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        effects.filterIndex = 0;
        effects.noFilterRadio.setChecked(true);
    }
}
