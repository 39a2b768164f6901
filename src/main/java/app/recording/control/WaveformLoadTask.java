/*
 * Shows a loaded sound file in the recorder's waveform view, then hides the loading indicator and
 * sets soundLoaded. It changes views, so it must run on the UI thread.
 */
package app.recording.control;

import android.util.DisplayMetrics;
import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class WaveformLoadTask implements Runnable {
    /**
     * Despite its name, this field holds the loading thread; the recorder activity is reached
     * through its own activity field.
     */
    public final LoadSoundFileThread activity;

    public WaveformLoadTask(LoadSoundFileThread activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FunRecorderActivity recorderActivity = activity.activity;
        recorderActivity.waveformView.setSoundFile(recorderActivity.soundFile);
        final DisplayMetrics metrics = new DisplayMetrics();
        recorderActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        recorderActivity.waveformView.resetHeights();
        activity.activity.loadingView.setVisibility(View.INVISIBLE);
        activity.activity.waveformView.setVisibility(View.VISIBLE);
        // soundLoaded is set only after the waveform has been made visible, so code that checks it
        // sees a displayed waveform.
        activity.activity.soundLoaded = true;
    }
}
