/*
 * Reacts to an item chosen in the output-format drop-down. The position is stored in the
 * activity's selectedFormatIndex, and the write-settings permission is checked for some choices.
 */
package app.merge.listener;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.merge.MergeActivity;

import app.util.MediaUtils;

/**
 * Stores the selected item index and, for any index other than 0,
 * asks for the write-settings permission when it is not granted.
 */
public final class MergeItemClickListener implements AdapterView.OnItemClickListener {

    public final MergeActivity activity;
    public final AutoCompleteTextView autoCompleteView;

    public MergeItemClickListener(MergeActivity activity, AutoCompleteTextView autoCompleteView) {
        this.activity = activity;
        this.autoCompleteView = autoCompleteView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int indexSelected, long l) {
        // The index is stored first, so it is kept even when the permission request follows.
        activity.selectedFormatIndex = indexSelected;
        // Index 0 never needs the permission. The API level 23 check is needed because
        // Settings.System.canWrite and this runtime permission start at that level.
        if (indexSelected != 0 && Build.VERSION.SDK_INT >= 23
                && !Settings.System.canWrite(activity)) {
            // The drop-down is passed along to the permission dialog together with the activity.
            MediaUtils.showSettingsPermissionDialog(activity, autoCompleteView);
        }
    }
}
