package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Dialog button handler that resets the effect choice to the first option, both in the field and
 * in the radio group.
 */
public final class ResetToFirstClickListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public ResetToFirstClickListener(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog1, int which) {
        // Index and checked child must agree; the first child of effectRadioGroup is taken as index 0.
        dialog.selectedEffect = 0;
        ((RadioButton) dialog.effectRadioGroup.getChildAt(0)).setChecked(true);
    }
}
