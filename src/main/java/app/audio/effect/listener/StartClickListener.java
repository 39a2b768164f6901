/*
 * Click handler that calls runEffect on the stored dialog. The clicked view is ignored, so the
 * same instance works on any button.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class StartClickListener implements View.OnClickListener {

    public final AudioEffectDialog dialog;

    public StartClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.runEffect();
    }
}
