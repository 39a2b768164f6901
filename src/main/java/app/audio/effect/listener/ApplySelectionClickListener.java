/*
 * Dialog button handler that applies the AudioEffectDialog's chosen effect and then checks the
 * matching radio button.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ApplySelectionClickListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public ApplySelectionClickListener(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog1, int which) {
        // selectedEffect is read only after applySelectedEffect returns, and it must index a
        // RadioButton child of effectRadioGroup, since getChildAt returns null for an index out of
        // range.
        dialog.applySelectedEffect();
        ((RadioButton) dialog.effectRadioGroup.getChildAt(dialog.selectedEffect)).setChecked(true);
    }
}
