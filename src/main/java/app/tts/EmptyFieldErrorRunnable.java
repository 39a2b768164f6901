/*
 * Shows the empty_field string as an error on the activity's name layout, undoing
 * ClearFieldErrorRunnable; the activity is fetched from the text watcher only when the runnable
 * runs.
 */
package app.tts;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class EmptyFieldErrorRunnable implements Runnable {
    public final TextToSpeechClass.TextInputWatcher watcher;

    public EmptyFieldErrorRunnable(TextToSpeechClass.TextInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        TextToSpeechClass activity = watcher.getActivity();
        activity.nameLayout.setError(activity.getString(R.string.empty_field));
    }
}
