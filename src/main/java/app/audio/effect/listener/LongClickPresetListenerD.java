/*
 * Long-press listener that sets the dialog's selectedEffect to 9 and then opens its effect
 * options.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class LongClickPresetListenerD implements View.OnLongClickListener {

    public final AudioEffectDialog dialog;

    public LongClickPresetListenerD(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        AudioEffectDialog dialog = this.dialog;
        dialog.selectedEffect = 9;
        dialog.showEffectOptions();
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }
}
