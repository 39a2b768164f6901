/*
 * Runnable that ThresholdRecorder posts to hand the measured silence length, in milliseconds, to
 * its ProgressListener.
 */
package app.main.recorder;

public final class SilenceDurationTask implements Runnable {
    public final ProgressCallbacks.ProgressListener callback;

    public final long duration;

    public SilenceDurationTask(ProgressCallbacks.ProgressListener callback, long duration) {
        this.callback = callback;
        this.duration = duration;
    }

    @Override
    public final void run() {
        callback.onSilenceDetected(duration);
    }
}
