/*
 * Runnable bound to one activity instance.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

// Passes the activity's current multi-window state back to it.
public final class MultiWindowRunnable implements Runnable {
    public final MixingAddSongSimple activity;

    public MultiWindowRunnable(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MixingAddSongSimple host = activity;
        // isInMultiWindowMode is queried at run time, so a runnable posted earlier still passes
        // the state that holds when it executes.
        host.applyMultiWindowMode(host.isInMultiWindowMode());
    }
}
