/*
 * Pushes one download-progress update from a split install session state into the activity's
 * download dialog, labelled with the download string.
 */
package app.main;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

public final class DownloadProgressRunnable implements Runnable {
    public final MainActivity.InstallStateListener host;
    public final SplitInstallSessionState downloadEvent;

    public DownloadProgressRunnable(final MainActivity.InstallStateListener host, final SplitInstallSessionState downloadEvent) {
        this.host = host;
        this.downloadEvent = downloadEvent;
    }

    @Override
    public final void run() {
        final MainActivity.InstallStateListener host = this.host;
        final SplitInstallSessionState downloadEvent = this.downloadEvent;
        // Once the dialog field is null, for example after the error or song-selector runnables
        // have dismissed it, the update is dropped.
        if (host.activity.downloadDialog != null) {
            // Percent is bytes done over total in float, times 100, truncated: 5,000,000 of
            // 20,000,000 bytes gives 25; with a zero total, 0/0 gives NaN, which casts to 0.
            host.activity.downloadDialog.setProgress((int) ((float) downloadEvent.bytesDownloaded() / downloadEvent.totalBytesToDownload() * 100.0f), host.activity.getString(R.string.download));
        }
    }
}
