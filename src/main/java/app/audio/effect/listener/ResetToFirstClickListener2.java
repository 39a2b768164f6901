/*
 * Dialog button handler that resets the AudioEffectDialog's effect choice to index 0 and checks
 * the first radio button of effectRadioGroup to match.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ResetToFirstClickListener2 implements DialogInterface.OnClickListener {

    /**
     * effectRadioGroup must have a RadioButton as its first child, or the click fails on a null
     * child or a failed cast.
     */
    public final AudioEffectDialog dialog;

    public ResetToFirstClickListener2(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog1, int which) {
        // Index 0 and the first child of effectRadioGroup are kept in step.
        dialog.selectedEffect = 0;
        ((RadioButton) dialog.effectRadioGroup.getChildAt(0)).setChecked(true);
    }
}
