/*
 * A progress listener that ignores every silence event, shared through one static instance.
 */
package app.recorder.control;

import app.main.recorder.ProgressCallbacks;

public final class NullTimeListener implements ProgressCallbacks.ProgressListener {
    public static final NullTimeListener INSTANCE = new NullTimeListener();

    @Override
    public void onSilenceDetected(long time) {
        // no-op
    }
}
