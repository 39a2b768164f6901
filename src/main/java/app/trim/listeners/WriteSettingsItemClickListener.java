package app.trim.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import app.util.MediaUtils;

/**
 * Records the selected option index in the activity and prompts the
 * user to grant write-settings permission when a non-default option is chosen
 * on API 23+.
 */
public final class WriteSettingsItemClickListener implements AdapterView.OnItemClickListener {

    public final TrimActivityDoubleWave activity;
    public final AutoCompleteTextView input;

    public WriteSettingsItemClickListener(TrimActivityDoubleWave activity,
                                          AutoCompleteTextView input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long rowId) {
        TrimActivityDoubleWave act = activity;
        act.selectedOption = pos;
        // Option 0 never prompts. Other options prompt only on API 23 or higher when the app
        // cannot yet write system settings. The index is stored even if permission is missing.
        if (pos != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(act)) {
            MediaUtils.showSettingsPermissionDialog(act, input);
        }
    }
}
