/*
 * Responds to a pick in the save-option dropdown by recording its position and, when the app lacks
 * system-settings write permission, opening MediaUtils' permission dialog with the dropdown passed
 * along.
 */
package app.normalise.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;

import com.welronor.bravevel.normalise.AudioNormalize;

/**
 * Records the chosen item in saveOption; every choice other than 0 requires write-settings permission on
 * API 23 and later.
 */
public final class WriteSettingsItemListener implements AdapterView.OnItemClickListener {
    public final AudioNormalize normalize;
    public final AutoCompleteTextView autoCompleteView;

    public WriteSettingsItemListener(AudioNormalize normalize, AutoCompleteTextView autoCompleteView) {
        this.normalize = normalize;
        this.autoCompleteView = autoCompleteView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int which, long id) {
        AudioNormalize normalize = this.normalize;

        // Stored before the check, so the new index stays even if permission is never granted.
        normalize.saveOption = which;
        // Below API 23 canWrite does not exist, and no check runs.
        if (which != 0)
            if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(normalize))
                MediaUtils.showSettingsPermissionDialog(normalize, autoCompleteView);
    }
}
