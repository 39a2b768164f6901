/*
 * Dialog button handler that clears the chosen effect back to code 0 and marks the first radio
 * button as checked.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ResetFilterClickListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public ResetFilterClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // 0 is the no_filter code in EffectSelectionListener. Writing it before setChecked means
        // any change callback fired by the check sees the reset value.
        audioEffectDialog.selectedEffect = 0;
        ((RadioButton) audioEffectDialog.effectRadioGroup.getChildAt(0)).setChecked(true);
    }
}
