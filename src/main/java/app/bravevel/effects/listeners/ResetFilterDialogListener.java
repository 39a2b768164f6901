/*
 * Dialog button handler that drops the chosen filter. It sets filterIndex to 0, then checks the
 * no-filter radio button, which fires the group's check listener if one is set.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ResetFilterDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public ResetFilterDialogListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        effects.filterIndex = 0;
        effects.noFilterRadio.setChecked(true);
    }
}
