/*
 * Runnable that starts a fresh FFmpegWork task for the held activity with an empty argument array,
 * so it can be posted to a thread or handler.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import java.util.Objects;

// Starts the FFmpeg work for the activity
public final class FFmpegWorkLauncher implements Runnable {
    public final TrimActivityDoubleWave activity;

    public FFmpegWorkLauncher(TrimActivityDoubleWave activity) { this.activity = activity; }

    @Override
    public final void run() {
        TrimActivityDoubleWave a = this.activity;
        // A null activity fails here with NullPointerException rather than inside the task.
        Objects.requireNonNull(a);
        new TrimActivityDoubleWave.FFmpegWork(a).execute(new String[0]);
    }
}
