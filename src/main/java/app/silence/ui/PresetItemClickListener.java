/*
 * Item click handler for the preset list: it records the chosen position as the remover's
 * ringtoneType and, for any choice but the first on API 23 and later without write-settings
 * permission, opens a permission dialog for the preset box.
 */
package app.silence.ui;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.silence.SilenceRemover;

import app.util.MediaUtils;

public final class PresetItemClickListener implements AdapterView.OnItemClickListener {
    public final SilenceRemover remover;
    public final AutoCompleteTextView presetBox;

    public PresetItemClickListener(SilenceRemover remover, AutoCompleteTextView presetBox) {
        this.remover = remover;
        this.presetBox = presetBox;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SilenceRemover remover = this.remover;
        AutoCompleteTextView presetBox = this.presetBox;

        // The position is stored before the permission check, so the choice is kept whether or not
        // permission is granted afterwards.
        remover.ringtoneType = position;
        // Any choice other than the first needs permission to write system settings
        if (position != 0 && Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(remover)) {
            MediaUtils.showSettingsPermissionDialog(remover, presetBox);
        }
    }
}
