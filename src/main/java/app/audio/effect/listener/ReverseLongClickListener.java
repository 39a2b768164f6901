/*
 * Long-press shortcut that sets effect code 21, the value EffectSelectionListener gives the
 * reverse button, and opens that effect's options.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ReverseLongClickListener implements View.OnLongClickListener {

    public final AudioEffectDialog dialog;

    public ReverseLongClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        audioEffectDialog.selectedEffect = 21;
        audioEffectDialog.showEffectOptions();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
