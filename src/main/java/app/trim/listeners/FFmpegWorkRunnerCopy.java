/*
 * Behaves the same as FFmpegWorkRunner: each run creates a new FFmpegWork for the activity and
 * executes it with no arguments.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class FFmpegWorkRunnerCopy implements Runnable {

    public final TrimActivityDoubleWave activity;

    public FFmpegWorkRunnerCopy(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new TrimActivityDoubleWave.FFmpegWork(activity).execute(new String[0]);
    }
}
