/*
 * Dialog button listener that returns the effect dialog to its first option by zeroing
 * selectedEffect and checking the group's first child.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ResetRadioListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public ResetRadioListener(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The group's first child must be a RadioButton, or the cast below throws.
        AudioEffectDialog effectDialog = this.dialog;
        // Index 0 and the first child of effectRadioGroup are kept in step here.
        effectDialog.selectedEffect=0;
        ((RadioButton)effectDialog.effectRadioGroup.getChildAt(0)).setChecked(true);
    }

}
