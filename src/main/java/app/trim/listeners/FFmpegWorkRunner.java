/*
 * Runnable that starts a fresh TrimActivityDoubleWave.FFmpegWork for the held activity with an
 * empty argument array; a new instance is made on each run.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class FFmpegWorkRunner implements Runnable {

    public final TrimActivityDoubleWave activity;

    public FFmpegWorkRunner(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new TrimActivityDoubleWave.FFmpegWork(activity).execute(new String[0]);
    }
}
