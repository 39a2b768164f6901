/*
 * Long-press shortcut that sets effect code 24, the code EffectSelectionListener assigns to the
 * mix button, and opens that effect's options.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class MixLongClickListener implements View.OnLongClickListener {

    public final AudioEffectDialog dialog;

    public MixLongClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        audioEffectDialog.selectedEffect = 24;
        audioEffectDialog.showEffectOptions();
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
