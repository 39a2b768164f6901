/*
 * Dialog button handler that leaves the effect list in a consistent state. If the shared static
 * rate and pitch values are still 10 and 12, it drops back to code 0. Otherwise it applies the
 * current effect and re-checks that effect's radio button.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ConditionalResetClickListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public ConditionalResetClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // values left at their defaults: fall back to no filter
        if (AudioEffectDialog.rateTenths == 10 && AudioEffectDialog.pitchLevel == 12) {
            // Code 0 is the value EffectSelectionListener gives the no_filter button, and child 0
            // is checked to match it.
            audioEffectDialog.selectedEffect = 0;
            ((RadioButton) audioEffectDialog.effectRadioGroup.getChildAt(0)).setChecked(true);
        } else {
            // The effect is applied before the check. The child at selectedEffect must exist and
            // be a RadioButton, or the cast or the call that follows fails.
            audioEffectDialog.applySelectedEffect();
            ((RadioButton) audioEffectDialog.effectRadioGroup.getChildAt(audioEffectDialog.selectedEffect)).setChecked(true);
        }
    }
}
