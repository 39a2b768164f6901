/*
 * View click handler that calls closeDialog on the AudioEffectDialog given at construction, on
 * every click, ignoring the clicked view.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final AudioEffectDialog dialog;

    public DialogCloseClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.closeDialog();
    }
}
