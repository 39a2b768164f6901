/*
 * Saves the default trim view under default_trim with commit: true for the single-wave button,
 * false for the double-wave button. Ids that match neither button, such as -1 from a cleared
 * group, are ignored.
 */
package app.settings.listeners;

import android.widget.RadioGroup;

import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class TrimModeListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingActivity activity;

    public TrimModeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingActivity a = activity;
        if (checkedId == R.id.single_wave) {
            a.appPreferences.editor.putBoolean("default_trim", true).commit();
        } else if (checkedId == R.id.double_wave) {
            a.appPreferences.editor.putBoolean("default_trim", false).commit();
        }
    }
}
