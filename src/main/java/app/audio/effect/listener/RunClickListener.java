/*
 * Click handler that calls runEffect on the stored dialog. The clicked view is ignored, so it can
 * be attached to any button.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class RunClickListener implements View.OnClickListener {

    public final AudioEffectDialog dialog;

    public RunClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.runEffect();
    }
}
