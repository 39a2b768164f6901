package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Refreshes the dialog, then checks the radio that matches selectedMode.
 */
public final class RefreshRadioDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffectDialog dialog;

    public RefreshRadioDialogListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioEffectDialog dialog = this.dialog;
        // selectedMode is used as a child index, so it has to be smaller than radioGroup's child
        // count.
        dialog.refreshDialog();
        ((RadioButton) dialog.radioGroup.getChildAt(dialog.selectedMode)).setChecked(true);
    }
}
