/*
 * Runnable that calls finishEdit on the activity whenever it is run, so that call can be deferred
 * or posted to another thread.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class DeferredCallRunnable implements Runnable {

    public final TrimActivitySingleWave activity;

    public DeferredCallRunnable(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void run() {
        this.activity.finishEdit();
    }
}
