/*
 * Stores the tapped dropdown position on the activity as saveAsPosition. For any position other
 * than 0, it also shows the settings-permission dialog through MediaUtils when the app cannot yet
 * write system settings.
 */
package app.magic.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.magic.MagicActivity;

import app.util.MediaUtils;

public final class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    public final MagicActivity activity;
    public final AutoCompleteTextView autoCompleteView;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MagicActivity activity = this.activity;
        AutoCompleteTextView autoCompleteTextView = this.autoCompleteView;
        // The position is stored before the permission check, so it is kept even if the dialog is
        // shown or dismissed.
        activity.saveAsPosition = position;
        // Settings.System.canWrite exists only from API 23, so the SDK check must run before it;
        // position 0 never reaches the dialog.
        if (position != 0 && Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(activity)) {
            MediaUtils.showSettingsPermissionDialog(activity, autoCompleteTextView);
        }
    }

    public AutoCompleteItemClickListener(MagicActivity activity, AutoCompleteTextView autoCompleteTextView) {
        this.activity = activity;
        this.autoCompleteView = autoCompleteTextView;
    }
}
