/*
 * Records the row picked in the second output's action dropdown into secondOutputAction. For any
 * row other than 0, it checks whether the app may write system settings on API 23 and later. If it
 * may not, MediaUtils shows the permission prompt tied to this dropdown. The position is stored
 * first, so it stays set even if the permission is then refused.
 */
package app.split.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;

import com.welronor.bravevel.split.AudioSplit;

public final class OutputFormatItemListener
        implements AdapterView.OnItemClickListener {
    public final AudioSplit split;
    public final AutoCompleteTextView dropdown;

    public OutputFormatItemListener(AudioSplit split, AutoCompleteTextView autoCompleteTextView) {
        this.split = split;
        this.dropdown = autoCompleteTextView;
    }

    @Override
    public final void onItemClick(android.widget.AdapterView adapterView, android.view.View view, int position, long id) {
        AudioSplit audioSplit = this.split;
        AutoCompleteTextView autoCompleteTextView = this.dropdown;
        audioSplit.secondOutputAction = position;
        // Any choice other than the first needs permission to write system settings
        if (position != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(audioSplit)) {
            MediaUtils.showSettingsPermissionDialog(audioSplit, autoCompleteTextView);
        }
    }
}
