/*
 * Schedules a RefreshRunnable 2000 ms later through a Handler bound to the calling thread's
 * looper; UpdateFragmentsRunnable posts this runnable to the UI thread, which has a looper.
 */
package app.output.listeners;

import android.os.Handler;

import com.welronor.bravevel.output.OutputActivity;

public final class DelayedRefreshRunnable implements Runnable {

    public final OutputActivity activity;

    public DelayedRefreshRunnable(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Handler handler = new Handler();
        handler.postDelayed(new RefreshRunnable(activity), 2000);
    }
}
