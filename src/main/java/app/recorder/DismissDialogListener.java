/*
 * Shared, stateless dialog button listener that only dismisses the dialog it belongs to.
 */
package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * It keeps no fields, so one instance can be attached to any number of dialogs.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String path = AudioRecorderActivityNew.recordingPath;
        dialogInterface.dismiss();
    }
}
