/*
 * Runs once a sound file has loaded, switching the screen from the live amplitude view to the
 * static waveform. It hands the loaded file to the waveform view, shows that view and hides the
 * amplitude view. It then stops the amplitude loop, recreates the amplitude view and marks the
 * waveform as shown.
 */
package app.recorder;

import android.util.DisplayMetrics;
import android.view.View;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.visualizer.amplitude.AudioRecordView;

public final class WaveformRefreshTask implements Runnable {
    public final SoundFileLoaderThread holder;

    public WaveformRefreshTask(SoundFileLoaderThread holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SoundFileLoaderThread soundFileLoaderThread = this.holder;
        AudioRecorderActivityNew activity = soundFileLoaderThread.activity;
        activity.waveformView.setSoundFile(activity.soundFile);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        activity.waveformView.resetHeights();
        soundFileLoaderThread.activity.waveformView.setVisibility(View.VISIBLE);
        soundFileLoaderThread.activity.audioRecordView.setVisibility(View.INVISIBLE);
        AudioRecorderActivityNew activity2 = soundFileLoaderThread.activity;
        Runnable runnable = activity2.amplitudeRunnable;
        // The null check makes this part a no-op when the amplitude loop was already torn down.
        if (runnable != null) {
            // Removing the pending callback and nulling amplitudeHandler ends the
            // AmplitudeUpdateTask chain, which reposts only while the handler is non-null.
            activity2.amplitudeHandler.removeCallbacks(runnable);
            activity2.amplitudeRunnable = null;
            activity2.amplitudeHandler = null;
        }
        AudioRecordView audioRecordView = activity2.audioRecordView;
        // recreate runs whether or not the loop was still active.
        audioRecordView.recreate();
        soundFileLoaderThread.activity.waveformShown = true;
    }
}
