/*
 * Long-press shortcut that sets effect code 19, the value EffectSelectionListener gives the volume
 * button, and opens that effect's options.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class VolumeLongClickListener implements View.OnLongClickListener {

    public final AudioEffectDialog dialog;

    public VolumeLongClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        audioEffectDialog.selectedEffect = 19;
        audioEffectDialog.showEffectOptions();
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
