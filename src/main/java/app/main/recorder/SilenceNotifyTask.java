/*
 * Runnable that the recorders post to call RecordListener.onSilence when a stopped AudioRecord
 * returns no samples.
 */
package app.main.recorder;

public final class SilenceNotifyTask implements Runnable {
    public final Recorder2.RecordListener listener;

    public SilenceNotifyTask(Recorder2.RecordListener recordListener) {
        this.listener = recordListener;
    }

    @Override
    public final void run() {
        listener.onSilence();
    }
}
