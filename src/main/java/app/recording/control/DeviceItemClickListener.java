package app.recording.control;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Stores the chosen set-as option and asks for the system-settings write permission when it is
 * needed.
 */
public final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    private final FunRecorderActivity activity;
    private final AutoCompleteTextView autoCompleteText;

    public DeviceItemClickListener(FunRecorderActivity activity,
                                   AutoCompleteTextView autoCompleteText) {
        this.activity = activity;
        this.autoCompleteText = autoCompleteText;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The choice is stored even if the permission is not granted.
        activity.setAsOption = position;
        // Position 0 needs no settings permission.
        if (position != 0) {
            // From API 23 on, writing system settings needs runtime approval, so the dialog
            // appears only when it is missing.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.System.canWrite(activity)) {
                    MediaUtils.showSettingsPermissionDialog(activity, autoCompleteText);
                }
            }
        }
    }
}
