/*
 * Handles a dialog button by going back to no filter: whichever button was pressed, it sets
 * AudioEffects.filterIndex to 0 and checks noFilterRadio.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class ResetModeDialogListenerB implements DialogInterface.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public ResetModeDialogListenerB(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AudioEffects audioEffects = audioEffectsActivity;

        // The index is cleared before the radio is checked, so any code run by the check change
        // already sees 0.
        audioEffects.filterIndex = 0;
        audioEffects.noFilterRadio.setChecked(true);
    }
}
