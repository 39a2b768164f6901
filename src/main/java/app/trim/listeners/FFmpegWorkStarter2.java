/*
 * Runnable that creates a new FFmpegWork for the stored activity on each run and executes it with
 * no arguments.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import java.util.Objects;

// Starts the FFmpeg work for the activity
public final class FFmpegWorkStarter2 implements Runnable {
    public final TrimActivityDoubleWave activity;

    public FFmpegWorkStarter2(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave a = activity;
        // Rejects a null activity before any task is built.
        Objects.requireNonNull(a);
        new TrimActivityDoubleWave.FFmpegWork(a).execute(new String[0]);
    }
}
