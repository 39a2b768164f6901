/*
 * A dialog button that returns the screen to filter 0 and checks the no-filter radio.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ResetDialogListener1 implements DialogInterface.OnClickListener {
    public final AudioEffects effects;
    public ResetDialogListener1(AudioEffects effects) {
        this.effects = effects;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        // The index and the radio are set together, so the stored choice matches what is shown.
        effects.filterIndex = 0;
        effects.noFilterRadio.setChecked(true);
    }
}
