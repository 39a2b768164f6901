/*
 * Opens the options for effect 10 when its view is long-pressed.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class Mode10LongClickListener implements View.OnLongClickListener {
    public final AudioEffectDialog dialog;

    public Mode10LongClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public final boolean onLongClick(View view) {
        AudioEffectDialog dialog = this.dialog;
        // Must be set before showEffectOptions is called.
        dialog.selectedEffect = 10;
        dialog.showEffectOptions();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
