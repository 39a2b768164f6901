/*
 * Saves the auto-tune switch state under auto_tune_option each time it flips, with a synchronous
 * commit; it keeps no other state and updates no view.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import com.welronor.bravevel.setting.SettingActivity;

public final class AutoTuneListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingActivity activity;

    public AutoTuneListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.appPreferences.editor.putBoolean("auto_tune_option", isChecked).commit();
    }
}
