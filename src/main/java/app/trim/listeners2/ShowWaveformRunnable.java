/*
 * When run, marks the activity's waveform as ready and returns the waveform view to full opacity
 * with alpha 1.0.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class ShowWaveformRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public ShowWaveformRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void run() {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        trimActivitySingleWave.waveReady = true;
        trimActivitySingleWave.waveformView.setAlpha(1.0f);
    }
}
