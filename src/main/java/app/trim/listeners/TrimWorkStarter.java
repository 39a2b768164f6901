/*
 * A Runnable that starts a new FFmpegWork for the captured activity with an empty argument array;
 * each run creates a fresh task object.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class TrimWorkStarter implements Runnable {
    public final TrimActivityDoubleWave activity;

    public TrimWorkStarter(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave activity = this.activity;
        new TrimActivityDoubleWave.FFmpegWork(activity).execute(new String[0]);
    }
}
