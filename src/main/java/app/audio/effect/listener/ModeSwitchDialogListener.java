package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Resets to the first option when currentMode is 0; otherwise refreshes and restores selectedEffect.
 */
public final class ModeSwitchDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffectDialog dialog;

    public ModeSwitchDialogListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioEffectDialog dialog = this.dialog;
        if (AudioEffectDialog.currentMode == 0) {
            dialog.selectedEffect = 0;
            ((RadioButton) dialog.effectRadioGroup.getChildAt(0)).setChecked(true);
            return;
        }
        // selectedEffect is used as a child index, so it has to be within effectRadioGroup's child count.
        dialog.applySelectedEffect();
        ((RadioButton) dialog.effectRadioGroup.getChildAt(dialog.selectedEffect)).setChecked(true);
    }
}
