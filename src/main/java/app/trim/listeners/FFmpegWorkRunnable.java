/*
 * Puts the start of a fresh FFmpegWork task for the given trim activity into a Runnable, so the
 * start can be handed to anything that runs Runnables.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class FFmpegWorkRunnable implements Runnable {
    public final TrimActivityDoubleWave activity;

    public FFmpegWorkRunnable(TrimActivityDoubleWave trimActivityDoubleWave) {
        this.activity = trimActivityDoubleWave;
    }

    @Override
    public final void run() {
        // Each run builds a new task object and executes it with an empty argument array.
        new TrimActivityDoubleWave.FFmpegWork(this.activity).execute(new String[0]);
    }
}
