/*
 * Runnable that creates and executes a new FFmpegWork task for the activity each time it runs.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class FFmpegWorkRunnable2 implements Runnable {

    public final TrimActivitySingleWave activity;

    public FFmpegWorkRunnable2(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void run() {
        // Builds a fresh task object on every run and executes it with an empty argument array.
        new TrimActivitySingleWave.FFmpegWork(this.activity).execute(new String[0]);
    }
}
