package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Refreshes the dialog, then checks the radio that matches selectedEffect.
 */
public final class RefreshRadioDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffectDialog dialog;

    public RefreshRadioDialogListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioEffectDialog dialog = this.dialog;
        // selectedEffect is used as a child index, so it has to be smaller than effectRadioGroup's child
        // count.
        dialog.applySelectedEffect();
        ((RadioButton) dialog.effectRadioGroup.getChildAt(dialog.selectedEffect)).setChecked(true);
    }
}
