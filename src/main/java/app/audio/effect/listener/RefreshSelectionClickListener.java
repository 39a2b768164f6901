/*
 * Dialog button handler that applies the current effect and then checks the radio button at
 * position selectedEffect.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class RefreshSelectionClickListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public RefreshSelectionClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // The order matters. The effect is applied using the current selectedEffect before the
        // radio check, and that check can notify the group's change listener, which may rewrite
        // the field.
        audioEffectDialog.applySelectedEffect();
        ((RadioButton) audioEffectDialog.effectRadioGroup.getChildAt(audioEffectDialog.selectedEffect)).setChecked(true);
    }
}
