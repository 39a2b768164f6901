/*
 * Dialog button handler that calls applySelectedEffect and then checks the radio button at index
 * selectedEffect, keeping the list in step with the dialog's state.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class RefreshRadioClickListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public RefreshRadioClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // The index must lie within the group's child count and point at a RadioButton. Otherwise
        // getChildAt returns null or the cast fails.
        audioEffectDialog.applySelectedEffect();
        ((RadioButton) audioEffectDialog.effectRadioGroup.getChildAt(audioEffectDialog.selectedEffect)).setChecked(true);
    }
}
