package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

/**
 * Runs on the UI thread after the copied clip was written: closes the progress dialog and lets
 * the screen take input again.
 */
public final class TempProcessedRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public TempProcessedRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dismissProgressDialog();
        this.activity.setEditingEnabled(true);
    }
}
