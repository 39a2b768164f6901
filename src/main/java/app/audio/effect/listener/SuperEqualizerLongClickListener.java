/*
 * Long-press shortcut that sets effect code 12, the value EffectSelectionListener gives the
 * superequalizer button, and opens that effect's options.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class SuperEqualizerLongClickListener implements View.OnLongClickListener {

    public final AudioEffectDialog dialog;

    public SuperEqualizerLongClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        audioEffectDialog.selectedEffect = 12;
        audioEffectDialog.showEffectOptions();
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
