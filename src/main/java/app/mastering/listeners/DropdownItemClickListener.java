/*
 * Records the chosen save-as option on the activity; for any entry other than the first, on
 * Android 6.0 or later, it asks for permission to write system settings when the app lacks it.
 */
package app.mastering.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.sound_mastering.SoundMasteringActivity;

import app.util.MediaUtils;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final SoundMasteringActivity activity;
    public final AutoCompleteTextView dropdown;

    public DropdownItemClickListener(SoundMasteringActivity activity, AutoCompleteTextView dropdown) {
        this.activity = activity;
        this.dropdown = dropdown;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The index is stored before the permission check, so the choice is kept even if the
        // dialog is dismissed.
        activity.saveAsIndex = position;
        if (position != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                MediaUtils.showSettingsPermissionDialog(activity,dropdown);
            }
        }
    }
}
