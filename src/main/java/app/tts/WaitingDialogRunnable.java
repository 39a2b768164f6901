/*
 * Creates a transparent-themed dialog holding the waiting_dialog layout, stores it in the
 * activity's waitingDialog field and shows it; DismissDialogRunnable later closes it through that
 * field.
 */
package app.tts;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class WaitingDialogRunnable implements Runnable {
    public final TextToSpeechClass activity;

    public WaitingDialogRunnable(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogThemeTransparent);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.waiting_dialog, null));
        activity.waitingDialog = builder.create();
        // Because it is not cancelable, back presses and outside taps cannot close it; only an
        // explicit dismiss can.
        activity.waitingDialog.setCancelable(false);
        activity.waitingDialog.show();
    }
}
