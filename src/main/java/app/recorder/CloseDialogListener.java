/*
 * Shared, stateless dialog button listener that just dismisses the dialog it is attached to.
 */
package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one instance is reused by every caller.
     */
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String path = AudioRecorderActivityNew.recordingPath;
        dialogInterface.dismiss();
    }
}
