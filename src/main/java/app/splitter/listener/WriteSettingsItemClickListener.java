/*
 * Records which dropdown entry was chosen on the splitter. For any entry after the first, it asks
 * for permission to write system settings if the app does not already hold it.
 */
package app.splitter.listener;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

import app.util.MediaUtils;

public final class WriteSettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final LR_Splitter splitter;
    public final AutoCompleteTextView dropdown;

    public WriteSettingsItemClickListener(LR_Splitter splitter, AutoCompleteTextView dropdown) {
        this.splitter = splitter;
        this.dropdown = dropdown;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        LR_Splitter lrSplitter = splitter;
        AutoCompleteTextView autocompleteTextView = dropdown;
        // The position is stored before the permission check, so it is kept even if the permission
        // is then refused. Settings.System.canWrite exists only from API 23, so the version test
        // must come before it; below that version the check is skipped.
        lrSplitter.dropdownPosition = position;
        // Every option but the first needs permission to write system settings
        if (position != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(lrSplitter)) {
            MediaUtils.showSettingsPermissionDialog(lrSplitter, autocompleteTextView);
        }
    }
}
