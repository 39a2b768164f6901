/*
 * Run on the UI thread after temporary processing, it closes the progress dialog, drops the
 * reference to it, and shows a preview dialog for the preview path with the original song's
 * duration and the processing command as a list. Any Throwable raised while doing so is caught, so
 * a failure leaves no preview and is not rethrown to the caller.
 */
package quanovan.listeners;

import app.util2.DialogUtils;

import androidx.fragment.app.FragmentTransaction;

import com.welronor.bravevel.noise.QuanoVan;

import app.audio.effect.listener.AdDialogHolder;
import app.main.playback.PreviewDialog;
import app.util.MediaUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class MiniPlayerPreviewRunnable implements Runnable {

    public final QuanoVan remover;

    public MiniPlayerPreviewRunnable(QuanoVan remover) {
        this.remover = remover;
    }

    public final void run() {
        QuanoVan remover = this.remover;
        Objects.requireNonNull(remover);
        try {
            AdDialogHolder progressDialog = remover.progressDialog;
            if (progressDialog != null) {
                DialogUtils.dismissDialog(progressDialog.dialog);
            }
            // Cleared even when it was already null, so TempProgressListener finds no dialog and
            // stops posting progress.
            remover.progressDialog = null;
            // The command array is wrapped as a list because the preview dialog takes a List.
            List fileList = Arrays.asList(remover.ffmpegCommand);

            PreviewDialog miniPlayerPreviewDailog = PreviewDialog.newInstance(remover.previewPath, "\u25B6\uFE0F 播放预览", remover.originalSong.getDuration(), fileList);
            FragmentTransaction ft = MediaUtils.prepareFragmentTransaction(remover, "MiniPlayerPreview");
            if (!miniPlayerPreviewDailog.isAdded()) {
                miniPlayerPreviewDailog.show(ft, "MiniPlayerPreview");
            }
        } catch (Throwable t) {
            boolean z = MediaUtils.isLoading;
        }
    }
}
