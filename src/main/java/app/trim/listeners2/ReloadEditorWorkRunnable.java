/*
 * Starts a new FFmpegWork for the activity with an empty argument array, doing the same as
 * CopyAudioWorkRunnable and TrimAudioWorkRunnable.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class ReloadEditorWorkRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public ReloadEditorWorkRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new TrimActivitySingleWave.FFmpegWork(this.activity).execute(new String[0]);
    }
}
