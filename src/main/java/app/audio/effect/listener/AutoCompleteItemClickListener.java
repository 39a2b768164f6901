/*
 * Tracks which entry the user picks from an auto-complete list and stores its position on the
 * preview fragment. If the picked entry needs the system-settings write permission and the app
 * lacks it, the listener opens the permission dialog for that view.
 */
package app.audio.effect.listener;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.MediaUtils;

public final class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    public final PreviewFragment fragment;
    public final AutoCompleteTextView sourceView;

    public AutoCompleteItemClickListener(PreviewFragment previewFragment, AutoCompleteTextView autoCompleteTextView) {
        this.fragment = previewFragment;
        this.sourceView = autoCompleteTextView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        PreviewFragment fragment = this.fragment;
        AutoCompleteTextView contactView = this.sourceView;
        // Stored before the permission check, so the choice is kept even when the dialog is shown.
        // StartRecorderClickListener later sends this value as the "use_as" extra.
        fragment.selectedIndex = i;
        // Any entry other than the first needs permission to write system settings
        if (i == 0 || Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(fragment.getActivity())) {
            return;
        }
        MediaUtils.showSettingsPermissionDialog((AppCompatActivity) fragment.getActivity(), contactView);
    }
}
