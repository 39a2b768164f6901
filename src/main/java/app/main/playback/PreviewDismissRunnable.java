/*
 * Runnable that dismisses the preview dialog's dialog through DialogUtils, without a null check of
 * its own.
 */
package app.main.playback;

import app.util2.DialogUtils;

public final class PreviewDismissRunnable implements Runnable {
    public final PreviewDialog owner;
    public PreviewDismissRunnable(PreviewDialog dialog){
        owner = dialog;
    }
    @Override
    public void run() {
        DialogUtils.dismissDialog(owner.dialog);
    }
}
