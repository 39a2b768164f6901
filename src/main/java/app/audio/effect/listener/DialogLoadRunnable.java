package app.audio.effect.listener;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

/**
 * Runs applySelectedEffect on the dialog; it can be posted to run later.
 */
public final class DialogLoadRunnable implements Runnable {
    public final AudioEffectDialog dialog;

    public DialogLoadRunnable(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public final void run() {
        AudioEffectDialog dialog = this.dialog;
        Song song = AudioEffectDialog.song;
        dialog.applySelectedEffect();
    }
}
