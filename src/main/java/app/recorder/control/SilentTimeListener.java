/*
 * A progress listener that ignores every silence event, shared through one static instance.
 */
package app.recorder.control;

import app.main.recorder.ProgressCallbacks;

public final class SilentTimeListener implements ProgressCallbacks.ProgressListener {
    public static final SilentTimeListener INSTANCE = new SilentTimeListener();

    @Override
    public void onSilenceDetected(long time) {
        // no-op
    }
}
