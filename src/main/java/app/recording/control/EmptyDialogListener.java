/*
 * Shared dialog button handler whose click only reads the activity's static amplitude list and
 * changes nothing; use the static instance.
 */
package app.recording.control;

import android.content.DialogInterface;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

import java.util.ArrayList;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {

    public static final EmptyDialogListener instance =
            new EmptyDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<Short> amplitudes = FunRecorderActivity.amplitudes;
    }
}
