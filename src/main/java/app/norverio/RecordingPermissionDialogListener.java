/*
 * Dialog button listener that explains why recording permission is needed: any button shows a long
 * toast joining the app name and the permission message, then cancels the dialog.
 */
package app.norverio;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

public final class RecordingPermissionDialogListener implements DialogInterface.OnClickListener {
    public final SongSelector selector;
    public final AppCompatActivity context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.selector;
        // The strings come from the selector, but the toast is shown on the separately passed
        // activity context.
        Toast.makeText(context, activity.getString(R.string.app_name) + " " + activity.getString(R.string.recording_permission_need_msg), 1).show();
        dialog.cancel();
    }

    public RecordingPermissionDialogListener(SongSelector selector, AppCompatActivity context) {
        this.selector = selector;
        this.context = context;
    }
}
