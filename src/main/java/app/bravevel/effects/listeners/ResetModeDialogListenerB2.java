/*
 * Dialog button handler that resets the effect choice: filterIndex goes to 0 and the no-filter
 * radio button is checked.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ResetModeDialogListenerB2 implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public ResetModeDialogListenerB2(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor which is read, so every button of the dialog does the same reset.
        effects.filterIndex = 0;
        // Keeps the checked button in step with filterIndex after the reset.
        effects.noFilterRadio.setChecked(true);
    }
}
