package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * On the first pass, resets to mode 0 and sets both flags; on later passes, restores the current
 * mode.
 */
public final class ConditionalRadioDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffectDialog dialog;

    public ConditionalRadioDialogListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioEffectDialog dialog = this.dialog;
        // Only when neither flag is set yet: select the first option and set both flags
        if (!AudioEffectDialog.firstRunDone && !AudioEffectDialog.firstRunAcknowledged) {
            dialog.selectedEffect = 0;
            ((RadioButton) dialog.effectRadioGroup.getChildAt(0)).setChecked(true);
            AudioEffectDialog.firstRunDone = true;
            AudioEffectDialog.firstRunAcknowledged = true;
        } else {
            // selectedEffect is used as a child index of effectRadioGroup.
            dialog.applySelectedEffect();
            ((RadioButton) dialog.effectRadioGroup.getChildAt(dialog.selectedEffect)).setChecked(true);
        }
    }
}
