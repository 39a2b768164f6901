/*
 * When run, builds a new FFmpegWork for the held activity and executes it with no arguments,
 * creating a new task on every run.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class TrimWorkStarterB implements Runnable {
    public final TrimActivityDoubleWave activity;

    public TrimWorkStarterB(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave activity = this.activity;
        new TrimActivityDoubleWave.FFmpegWork(activity).execute(new String[0]);
    }
}
