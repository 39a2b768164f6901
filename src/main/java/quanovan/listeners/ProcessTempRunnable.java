/*
 * Runs temporary processing of the stored command on the original song's path, reporting progress
 * through TempProgressListener, then posts MiniPlayerPreviewRunnable to the UI thread to show the
 * result.
 */
package quanovan.listeners;

import com.welronor.bravevel.noise.QuanoVan;
import com.welronor.ffmpeg.HitroExecution;

public final class ProcessTempRunnable implements Runnable {

    public final QuanoVan remover;

    public ProcessTempRunnable(QuanoVan remover) {
        this.remover = remover;
    }

    public final void run() {
        QuanoVan remover = this.remover;

        // Nothing runs once the activity is finishing or destroyed, or while no command is set.
        if (!remover.isFinishing() && !remover.isDestroyed() && remover.ffmpegCommand != null) {
            HitroExecution.getInstance().process_temp(remover.ffmpegCommand, remover.getApplicationContext(), new TempProgressListener(remover), remover.originalSong.getPath());
            remover.runOnUiThread(new MiniPlayerPreviewRunnable(remover));
        }
    }
}
