/*
 * Receives percent progress from HitroExecution temporary processing and passes it with " % " to
 * StringHelper.postConcatenated for the progress dialog.
 */
package quanovan.listeners;

import com.welronor.bravevel.noise.QuanoVan;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;

public final class TempProgressListener implements HitroExecution.FFmpegTempInterface {

    public final QuanoVan remover;

    public TempProgressListener(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onProgress(int percentProgress) {
        AdDialogHolder progressDialog = remover.progressDialog;
        // MiniPlayerPreviewRunnable nulls the dialog once processing ends, so any later reports
        // are dropped here.
        if (progressDialog != null) {
            StringHelper.postConcatenated(percentProgress, " % ", progressDialog);
        }
    }
}
