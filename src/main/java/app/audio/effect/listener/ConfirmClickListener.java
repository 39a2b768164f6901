/*
 * View click handler that forwards every click to runEffect on the AudioEffectDialog it was built
 * with, whichever view was clicked.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ConfirmClickListener implements View.OnClickListener {

    public final AudioEffectDialog dialog;

    public ConfirmClickListener(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.runEffect();
    }
}
