/*
 * Stores the chosen dropdown position as ringtoneType. For any position but 0, on Android 6.0 (API
 * 23) or later, it opens the settings permission dialog if the app cannot yet write system
 * settings.
 */
package app.trim.listeners2;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.util.MediaUtils;

public final class WriteSettingsItemClickListener implements AdapterView.OnItemClickListener {

    public final TrimActivitySingleWave activity;
    public final AutoCompleteTextView dropdown;

    public WriteSettingsItemClickListener(TrimActivitySingleWave activity, AutoCompleteTextView dropdown) {
        this.activity = activity;
        this.dropdown = dropdown;
    }

    @Override
    public void onItemClick(AdapterView parentView, View selectedItemView, int position, long id) {
        TrimActivitySingleWave activity = this.activity;
        AutoCompleteTextView dropdown = this.dropdown;

        activity.ringtoneType = position;

        if (position != 0) {
            // Settings.System.canWrite exists only from API 23, so the version check has to come
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(activity)) {
                    MediaUtils.showSettingsPermissionDialog(activity, dropdown);
                }
            }
        }
    }
}
