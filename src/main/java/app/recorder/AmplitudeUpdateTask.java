/*
 * Self-rescheduling UI tick that, while recording, pushes the activity's last amplitude into the
 * live record view and then queues the activity's amplitude runnable again after amplitudeInterval
 * milliseconds.
 */
package app.recorder;

import android.os.Handler;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.visualizer.amplitude.AudioRecordView;


public final class AmplitudeUpdateTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public AmplitudeUpdateTask(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew activity = this.activity;
        if (activity.isRecording) {
            int maxAmplitude = (int) activity.lastAmplitude;
            AudioRecordView audioRecordView = activity.audioRecordView;
            // A view of height zero is not laid out yet: the view only logs a warning then.
            audioRecordView.update(maxAmplitude);
        }
        Handler handler = activity.amplitudeHandler;
        // The loop continues while amplitudeHandler is non-null; WaveformRefreshTask nulls it,
        // which ends the chain after the current run.
        if (handler != null) {
            handler.postDelayed(activity.amplitudeRunnable, activity.amplitudeInterval);
        }
    }
}
