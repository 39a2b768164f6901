/*
 * Posted to the UI thread by PrepareConcatTask, it starts a new FFmpegWork for the activity once
 * the delete job's fields are stored.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class TrimAudioWorkRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public TrimAudioWorkRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new TrimActivitySingleWave.FFmpegWork(this.activity).execute(new String[0]);
    }
}
