/*
 * View click listener that closes the AudioEffectDialog given at construction by calling its
 * closeDialog on every click.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class EffectDialogCloseListenerB implements View.OnClickListener {

    public final AudioEffectDialog dialog;

    public EffectDialogCloseListenerB(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.closeDialog();
    }

}
