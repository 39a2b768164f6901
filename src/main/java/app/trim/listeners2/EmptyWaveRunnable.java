package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

/**
 * Runs on the UI thread when the file gave no waveform (a format the reader doesn't know): closes
 * the progress dialog, clears the waveform and says so; the song can still be edited.
 */
public final class EmptyWaveRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public EmptyWaveRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        activity.dismissProgressDialog();
        activity.waveformView.setState(1);
        activity.refreshWave();
        new WaveNullToastRunnable(activity).run();
    }
}
