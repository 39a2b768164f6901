/*
 * A Runnable that, each time it runs, creates a new FFmpegWork for the stored activity and
 * executes it with an empty argument array.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class TrimWorkRunner implements Runnable {
    public final TrimActivitySingleWave activity;

    public TrimWorkRunner(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        new TrimActivitySingleWave.FFmpegWork(activity)
                .execute(new String[0]);
    }
}
