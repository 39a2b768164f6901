/*
 * Records the tapped row of the theme list as the activity's pendingThemeIndex without closing the
 * dialog; ThemeConfirmListener reads it when OK is pressed.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.setting.SettingActivity;

public final class ThemeSelectListener implements DialogInterface.OnClickListener {

    private final SettingActivity activity;

    public ThemeSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingThemeIndex = which;
    }
}
