/*
 * Starts a new FFmpegWork task on the trim activity each time it runs, with an empty argument
 * array.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import java.util.Objects;

public final class StartFfmpegWorkRunnable  implements Runnable{
    public final TrimActivitySingleWave activity;

    public StartFfmpegWorkRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity2 = activity;
        // Fails at once with a NullPointerException if the activity is null, before any task is
        // created.
        Objects.requireNonNull(activity2);
        new TrimActivitySingleWave.FFmpegWork(activity2).execute(new String[0]);
    }
}
