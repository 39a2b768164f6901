/*
 * Cancel listener that finishes the whole activity, not just the dialog, whenever its dialog is
 * cancelled, for example by back press or an outside touch.
 */
package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final AudioRecorderActivityNew activity;

    public FinishOnCancelListener(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
