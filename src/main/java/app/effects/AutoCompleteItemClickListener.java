/*
 * Records which dropdown option the user picked in the mixing activity. On API 23 and later,
 * picking any option past the first also opens the write-settings permission dialog if the app
 * cannot yet write system settings.
 */
package app.effects;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;

import com.welronor.bravevel.mixing.MixingActivity;

public final class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    public final MixingActivity activity;
    public final AutoCompleteTextView textView;

    public AutoCompleteItemClickListener(MixingActivity mixingActivity, AutoCompleteTextView autoCompleteTextView) {
        this.activity = mixingActivity;
        this.textView = autoCompleteTextView;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MixingActivity mixingActivity = this.activity;
        // The choice is stored before the permission check, so it is kept whether or not the
        // dialog appears.
        mixingActivity.selectedOption = position;
        // Any option other than the first needs permission to write system settings
        if(position != 0 && Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(mixingActivity)) {
            MediaUtils.showSettingsPermissionDialog(mixingActivity, this.textView);
        }
    }
}
