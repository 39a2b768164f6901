/*
 * Saves the search source choice under searchFlag: true when the Android media library button is
 * checked, false when the folder button is. Any other id, including -1 from a cleared group,
 * writes nothing.
 */
package app.settings.listeners;

import android.widget.RadioGroup;

import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class SearchModeListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingActivity activity;

    public SearchModeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingActivity a = activity;
        if (checkedId == R.id.android_library) {
            a.appPreferences.editor.putBoolean("searchFlag", true).commit();
        } else if (checkedId == R.id.folder) {
            a.appPreferences.editor.putBoolean("searchFlag", false).commit();
        }
    }
}
