package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

/**
 * Runs on the UI thread once the waveform of the entry shown has been read: closes the progress
 * dialog and draws it.
 */
public final class WaveReadyRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public WaveReadyRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dismissProgressDialog();
        this.activity.onSoundFileReady();
    }
}
