/*
 * Relays progress values from HitroExecution to the progress dialog held by an AudioEffects
 * screen.
 */
package app.bravevel.effects.listeners;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;

public final class FFmpegProgressListener implements HitroExecution.FFmpegTempInterface {
    public final AudioEffects effects;

    public FFmpegProgressListener(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final void onProgress(int value) {
        // Drops the update when the screen is gone or closing, so no dialog of a dead activity is
        // touched.
        if (effects != null && !effects.isFinishing() && !effects.isDestroyed()) {
            AdDialogHolder dialogHolder = effects.dialogHolder;
            if (dialogHolder != null) {
                // Gives StringHelper the value and the " % " text along with the dialog holder.
                StringHelper.postConcatenated(value, " % ", dialogHolder);
            }
        }
    }
}
