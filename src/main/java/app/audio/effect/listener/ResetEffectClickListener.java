/*
 * Dialog button handler that resets the dialog's effect selection to code 0 and checks the radio
 * group's first child.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ResetEffectClickListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public ResetEffectClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // Setting selectedEffect first keeps the field and the checked button in agreement. The
        // cast assumes child 0 is a RadioButton.
        audioEffectDialog.selectedEffect = 0;
        ((RadioButton) audioEffectDialog.effectRadioGroup.getChildAt(0)).setChecked(true);
    }
}
