/*
 * Marks the waveform as ready and brings the waveform view to full opacity.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class ShowWaveRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public ShowWaveRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.waveReady = true;
        activity.waveformView.setAlpha(1f);
    }
}
