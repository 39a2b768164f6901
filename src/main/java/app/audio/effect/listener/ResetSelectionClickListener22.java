/*
 * Dialog button handler that resets the AudioEffectDialog's effect choice to the first entry:
 * selectedEffect becomes 0 and the radio group's first child is checked.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ResetSelectionClickListener22 implements DialogInterface.OnClickListener {
    public final AudioEffectDialog dialog;

    public ResetSelectionClickListener22(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // The field is set first so it agrees with the checked button. The cast requires child 0
        // of effectRadioGroup to be a RadioButton.
        audioEffectDialog.selectedEffect = 0;
        ((RadioButton) audioEffectDialog.effectRadioGroup.getChildAt(0)).setChecked(true);
    }
}
