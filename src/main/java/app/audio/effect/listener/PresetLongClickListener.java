/*
 * Long-press handler that sets the AudioEffectDialog's selectedEffect to 15 and then opens its
 * effect options.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class PresetLongClickListener implements View.OnLongClickListener {

    public final AudioEffectDialog dialog;

    public PresetLongClickListener(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Set before showEffectOptions so that call sees index 15.
        dialog.selectedEffect = 15;
        dialog.showEffectOptions();
        // Returning true marks the long press as handled.
        return true;
    }
}
