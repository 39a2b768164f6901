/*
 * Reports a failed split install session: logs its status, shows the error text plus the status in
 * the download dialog and in a long toast, then dismisses the dialog and clears the activity's
 * reference to it.
 */
package app.main;

import android.widget.Toast;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

import java.util.Objects;

import timber.log.Timber;

public final class ErrorToastRunnable implements Runnable {
    public final MainActivity.InstallStateListener host;
    public final SplitInstallSessionState downloadEvent;

    public ErrorToastRunnable(final MainActivity.InstallStateListener host, final SplitInstallSessionState downloadEvent) {
        this.host = host;
        this.downloadEvent = downloadEvent;
    }

    @Override
    public final void run() {
        final MainActivity.InstallStateListener host = this.host;
        final SplitInstallSessionState downloadEvent = this.downloadEvent;
        Objects.requireNonNull(host);
        Object[] arrayList = new Object[] { downloadEvent.status() };
        Timber.d("Error in listener\n %s", arrayList);
        // All user-visible output sits inside this check, so with no dialog only the log line is
        // written.
        if (host.activity.downloadDialog != null) {
            host.activity.downloadDialog.setProgress(0, host.activity.getString(R.string.error_asset) + "\n" + downloadEvent.status());
            Toast.makeText(host.activity, host.activity.getString(R.string.error_asset) + "\n" + downloadEvent.status(), Toast.LENGTH_LONG).show();
            // dismissAllowingStateLoss is tried first; if it throws, plain dismiss is tried with
            // its own failure ignored, and the field is nulled on both paths so later progress
            // runnables skip the dialog.
            try {
                host.activity.downloadDialog.dismissAllowingStateLoss();
                host.activity.downloadDialog = null;
            } catch (Throwable t) {
                try {
                    host.activity.downloadDialog.dismiss();
                } catch (Throwable ignored) {}
                host.activity.downloadDialog = null;
            }
        }
    }
}
