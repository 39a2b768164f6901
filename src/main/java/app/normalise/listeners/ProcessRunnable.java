/*
 * Does nothing once the activity is finishing or destroyed or while ffmpegCommand is null;
 * otherwise hands the command and the application context to HitroExecution's process_temp with
 * the no-op LoggingTempListener, then posts PreviewRunnable.
 */
package app.normalise.listeners;

import com.welronor.bravevel.normalise.AudioNormalize;
import com.welronor.ffmpeg.HitroExecution;

/**
 * Runs the temp processing on ffmpegCommand, then shows the preview on the UI thread.
 */
public final class ProcessRunnable implements Runnable {
    public final AudioNormalize normalize;


    public ProcessRunnable(AudioNormalize normalize)
    {
        this.normalize = normalize;
    }

    @Override
    public final void run() {
        AudioNormalize normalize = this.normalize;
        if (!normalize.isFinishing() && !normalize.isDestroyed() && normalize.ffmpegCommand != null) {
            HitroExecution.getInstance().process_temp(normalize.ffmpegCommand, normalize.getApplicationContext(), LoggingTempListener.INSTANCE, "");
            // PreviewRunnable shows a dialog fragment, which has to happen on the UI thread.
            normalize.runOnUiThread(
                    new PreviewRunnable(normalize));
        }
    }
}
