package app.normalise.listeners;

import com.welronor.bravevel.normalise.AudioNormalize;

import app.main.playback.PreviewDialog;
import app.util.MediaUtils;

import androidx.fragment.app.FragmentTransaction;

import app.util2.DialogUtils;
import java.util.Arrays;
import java.util.List;

/**
 * Closes any pending dialog in progressDialog, then shows a preview dialog for ffmpegCommand.
 */
public final class PreviewRunnable implements Runnable {
    public final AudioNormalize normalize;

    public PreviewRunnable(AudioNormalize normalize) {
        this.normalize = normalize;
    }

    @Override
    public final void run() {
        AudioNormalize normalize = this.normalize;
        try {
            // progressDialog is cleared even when it was null, so the next run never closes it twice.
            if(normalize.progressDialog != null)
            DialogUtils.dismissDialog(normalize.progressDialog.dialog);
            normalize.progressDialog =  null;


            List list = Arrays.asList(normalize.ffmpegCommand);


            // ffmpegCommand is wrapped in a fixed-size list view.
            PreviewDialog previewDialog = PreviewDialog.newInstance(normalize.previewPath, "▶️ 播放预览", normalize.sourceSong.getDuration(), list);
            FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(normalize, "MiniPlayerPreview");
            if (!previewDialog.isAdded())
                previewDialog.show(transaction, "MiniPlayerPreview");
        } catch (Throwable throwable) {}
    }
}
