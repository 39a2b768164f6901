/*
 * Dialog button handler that resets the AudioEffectDialog's effect choice to index 0 and checks
 * the first radio button of effectRadioGroup.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ResetToFirstClickListener3 implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public ResetToFirstClickListener3(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog1, int which) {
        // Index and checked button are set together so selectedEffect and the visible choice
        // agree.
        dialog.selectedEffect = 0;
        ((RadioButton) dialog.effectRadioGroup.getChildAt(0)).setChecked(true);
    }
}
