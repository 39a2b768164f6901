/*
 * Confirm handler for the save dialog that settles the output file name from the name field and
 * then starts the activity's Progress async task.
 */
package app.recording.control;

import android.content.DialogInterface;

import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.MediaUtils;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class SaveRecordingDialogListener implements DialogInterface.OnClickListener {

    private final FunRecorderActivity activity;

    public SaveRecordingDialogListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MediaUtils.hideKeyboard(activity, activity.fileNameEdit);
        // An empty field falls back to the default file name, as on focus loss.
        if (StringHelper.isTextEqual(activity.fileNameEdit, ""))
            activity.fileNameEdit.setText(activity.defaultFileName);
        activity.fileNameEdit.setError(null);
        // The WAV preference is read at save time, so a change made since the screen opened is
        // used.
        activity.wavEnabled =
                AppPreferences.getInstance(activity).isWavEnabled();
        // formatEditText receives the field, the wav extension and a fixed text.
        activity.outputFileName = StringHelper.formatEditText
                (activity.fileNameEdit, "wav", "\u8da3\u5473\u5f55\u97f3");
        // The empty Void array passes no parameters to the task.
        new FunRecorderActivity.Progress(activity).execute(new Void[0]);
    }
}
