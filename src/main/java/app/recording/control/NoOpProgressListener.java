/*
 * Holds one shared progress listener, INSTANCE, whose silence callback reads the recorder's static
 * sample list but changes no state.
 */
package app.recording.control;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

import app.main.recorder.ProgressCallbacks;

import java.util.ArrayList;

public final class NoOpProgressListener implements ProgressCallbacks.ProgressListener {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    @Override
    public final void onSilenceDetected(long value) {
        ArrayList<Short> samples = FunRecorderActivity.recordedSamples;
    }
}
