/*
 * Confirmation callback that starts the module download by posting ProgressDialogRunnable, with
 * the stored string, onto the activity's UI thread.
 */
package app.main;

import com.welronor.bravevel.MainActivity;

import app.audio.effect.listener.ActionCallback;

public final class DownloadStartRunnable implements ActionCallback {
    public final MainActivity activity;
    /**
     * Passed on unchanged; ProgressDialogRunnable adds it as the module name of the install
     * request.
     */
    public final String url;

    public DownloadStartRunnable(MainActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override
    public final void onConfirm() {
        this.activity.runOnUiThread(new ProgressDialogRunnable(this.activity, this.url));
    }
}
