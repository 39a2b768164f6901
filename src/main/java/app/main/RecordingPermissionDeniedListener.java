/*
 * Dialog button handler for a refused recording permission. It shows a long toast that starts with
 * the app name and then the permission message, and cancels the dialog.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

public final class RecordingPermissionDeniedListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;
    public final Activity activity;
    public RecordingPermissionDeniedListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The toast takes the separate activity as its context, while both strings come from the
        // main activity's resources.
        Toast.makeText(this.activity,
                this.mainActivity.getString(R.string.app_name)
                        + " "
                        + this.mainActivity.getString(R.string.recording_permission_need_msg),
                Toast.LENGTH_LONG).show();
        dialog.cancel();
    }
}
