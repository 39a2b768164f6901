/*
 * Runs the activity's tempCommand through HitroExecution's process_temp with the shared empty
 * progress listener, then posts a MiniPlayerPreviewRunnable to the UI thread. The preview is
 * posted only after process_temp returns, and only when a command exists.
 */
package app.bravevel.effects.listeners;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.ffmpeg.HitroExecution;

public final class RunProcessTempRunnable implements Runnable {
    public final AudioEffects effects;

    public RunProcessTempRunnable(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void run() {
        AudioEffects activity =effects;
        // Returns early once the activity is finishing or destroyed, so no command runs and no
        // preview is posted for a closing screen.
        if(activity.isFinishing()||activity.isDestroyed())return;
        // With no tempCommand nothing runs and no preview is posted.
        if(activity.tempCommand!=null){
            HitroExecution.getInstance().process_temp(
                    activity.tempCommand,
                    activity.getApplicationContext(),
                    EmptyFFmpegProgressListener.instance, "");
            activity.runOnUiThread(new MiniPlayerPreviewRunnable(activity));
        }

    }
}
