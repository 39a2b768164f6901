/*
 * Dialog handler acting on the held AudioEffects activity, the same way whichever button was
 * pressed.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * Drops back to no effect: filterIndex 0 and the no-effect radio checked.
 */
public final class ResetModeDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public ResetModeDialogListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioEffects activity=effects;
        // filterIndex is cleared before the radio is checked, so code reacting to that check finds
        // the index already 0.
        activity.filterIndex=0;
        activity.noFilterRadio.setChecked(true);
    }
}
