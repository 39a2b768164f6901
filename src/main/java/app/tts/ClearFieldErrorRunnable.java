/*
 * Clears the error on the activity's name layout, reaching the activity through the text watcher
 * it was built with.
 */
package app.tts;

import com.welronor.bravevel.tts.TextToSpeechClass;

public final class ClearFieldErrorRunnable implements Runnable {
    public final TextToSpeechClass.TextInputWatcher watcher;

    public ClearFieldErrorRunnable(TextToSpeechClass.TextInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        watcher.getActivity().nameLayout.setError(null);
    }
}
