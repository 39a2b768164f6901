/*
 * Starts a new FFmpegWork for the activity with an empty argument array. CopyAudioTask posts it to
 * the UI thread once it has stored the job's fields.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class CopyAudioWorkRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public CopyAudioWorkRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new TrimActivitySingleWave.FFmpegWork(this.activity).execute(new String[0]);
    }
}
