/*
 * Saves the menu layout choice under menu_option with commit: true for the double-mode button,
 * false for the triple-mode button. Other ids, including -1 from a cleared group, leave the stored
 * value alone.
 */
package app.settings.listeners;

import android.widget.RadioGroup;

import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class MenuModeListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingActivity activity;

    public MenuModeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingActivity a = activity;
        if (checkedId == R.id.double_mode) {
            a.appPreferences.editor.putBoolean("menu_option", true).commit();
        } else if (checkedId == R.id.triple_mode) {
            a.appPreferences.editor.putBoolean("menu_option", false).commit();
        }
    }
}
