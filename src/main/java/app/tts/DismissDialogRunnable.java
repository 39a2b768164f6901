/*
 * Dismisses the activity's waiting dialog through DialogUtils; WaitingDialogRunnable is the one
 * that creates, stores and shows that dialog.
 */
package app.tts;

import app.util2.DialogUtils;

import com.welronor.bravevel.tts.TextToSpeechClass;

public final class DismissDialogRunnable implements Runnable {
    public final TextToSpeechClass activity;

    public DismissDialogRunnable(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogUtils.dismissDialog(activity.waitingDialog);
    }
}
