/*
 * Posted to the UI thread after preview generation. It closes the loading dialog if one exists,
 * clears the holder and then calls preparePreview.
 */
package app.main.playback;

import app.util2.DialogUtils;

public final class PreviewDoneRunnable implements Runnable {
    public final PreviewDialog owner;
    public PreviewDoneRunnable(PreviewDialog dialog) {
        owner = dialog;
    }
    @Override
    public final void run() {
        if (owner.loadingHolder != null) {
            DialogUtils.dismissDialog(owner.loadingHolder.dialog);
        }
        owner.loadingHolder = null;
        owner.preparePreview();
    }
}
