/*
 * Listener that ThresholdRecorder notifies when silence outlasts its limits; it receives the
 * silence length in milliseconds.
 */
package app.main.recorder;

public interface ProgressCallbacks {
    interface ProgressListener {
        void onSilenceDetected(long silenceMs);
    }
}
