/*
 * Handles a dialog click by setting the effect selection back to the first radio option.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ResetFirstRadioOnClickListener implements DialogInterface.OnClickListener {
    /**
     * The dialog whose selectedEffect and effectRadioGroup are reset.
     */
    public final AudioEffectDialog dialog;

    public ResetFirstRadioOnClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioEffectDialog dialog = this.dialog;
        // Kept in step with the checked radio, which is child 0 of effectRadioGroup.
        dialog.selectedEffect = 0;
        ((RadioButton) dialog.effectRadioGroup.getChildAt(0)).setChecked(true);
    }
}
