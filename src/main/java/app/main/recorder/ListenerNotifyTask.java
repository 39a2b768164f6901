/*
 * Runnable that a recorder posts to its handler to deliver a sample buffer to its levelListener.
 * The recorders post it only when that listener is non-null.
 */
package app.main.recorder;

public final class ListenerNotifyTask implements Runnable {
    public final Recorder2.BaseRecorder recorder;

    public final SampleBuffer samples;

    public ListenerNotifyTask(Recorder2.BaseRecorder recorder, SampleBuffer samples) {
        this.recorder = recorder;
        this.samples = samples;
    }

    @Override
    public final void run() {
        Recorder2.BaseRecorder recorder = this.recorder;
        SampleBuffer samples = this.samples;
        recorder.levelListener.onSamples(samples);
    }
}
