package app.tts;

import com.welronor.bravevel.tts.TextToSpeechClass;

/**
 * Closes the waiting dialog stored on the activity.
 */
public final class DismissDialogRunnable implements Runnable {
    public final TextToSpeechClass activity;

    public DismissDialogRunnable(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        e.e.a.d.a.a.r.y1(activity.waitingDialog);
    }
}
