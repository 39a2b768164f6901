package app.recording.control;

import android.content.DialogInterface;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Closes the activity when the dialog is cancelled, for example by back press or an outside tap.
 */
public final class CancelFinishListener implements DialogInterface.OnCancelListener{

    private final FunRecorderActivity activity;

    public CancelFinishListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
