/*
 * Dialog button listener that closes the AudioEffectDialog it was given, whatever button was
 * pressed.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class EffectDialogCancelListener implements DialogInterface.OnClickListener {

    public final AudioEffectDialog dialog;

    public EffectDialogCancelListener(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both callback arguments are ignored; the stored dialog is used instead.
        AudioEffectDialog audioEffectDialog = this.dialog;
        // Goes through closeDialog so the dialog's own cancel steps run.
        audioEffectDialog.closeDialog();
    }

}
