/*
 * Runnable that creates a new FFmpegWork task for the activity on every run and executes it with
 * an empty argument array.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import java.util.Objects;

public final class FFmpegWorkStarter implements Runnable {
    public final TrimActivitySingleWave activity;

    public FFmpegWorkStarter(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        Objects.requireNonNull(activity);
        new TrimActivitySingleWave.FFmpegWork(activity).execute(new String[0]);
    }
}
