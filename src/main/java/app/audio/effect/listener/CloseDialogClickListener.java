/*
 * Closes the effect dialog on a click by calling closeDialog on the instance given to the
 * constructor.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final AudioEffectDialog dialog;

    public CloseDialogClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.closeDialog();
    }
}
