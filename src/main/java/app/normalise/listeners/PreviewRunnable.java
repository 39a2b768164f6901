package app.normalise.listeners;

import com.welronor.bravevel.normalise.AudioNormalize;

import app.main.playback.PreviewDialog;
import app.util.MediaUtils;

import d.p.c.h0;

import app.util2.DialogUtils;
import java.util.Arrays;
import java.util.List;

/**
 * Closes any pending dialog in t0, then shows a preview dialog for v0.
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
            // t0 is cleared even when it was null, so the next run never closes it twice.
            if(normalize.t0 != null)
            DialogUtils.dismissDialog(normalize.t0.dialog);
            normalize.t0 =  null;


            List list = Arrays.asList(normalize.v0);


            // v0 is wrapped in a fixed-size list view.
            PreviewDialog previewDialog = PreviewDialog.newInstance(normalize.w0, "▶️ 播放预览", normalize.P.getDuration(), list);
            h0 transaction = MediaUtils.prepareFragmentTransaction(normalize, "MiniPlayerPreview");
            if (!previewDialog.isAdded())
                previewDialog.show(transaction, "MiniPlayerPreview");
        } catch (Throwable throwable) {}
    }
}
