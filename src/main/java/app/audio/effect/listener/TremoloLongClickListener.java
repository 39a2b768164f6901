/*
 * Long-press shortcut that sets effect code 4, the value EffectSelectionListener gives the tremolo
 * button, and opens that effect's options.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class TremoloLongClickListener implements View.OnLongClickListener {

    public final AudioEffectDialog dialog;

    public TremoloLongClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        audioEffectDialog.selectedEffect = 4;
        audioEffectDialog.showEffectOptions();
        // Returning true consumes the long press, so the view does not also report a click.
        return true;
    }
}
