/*
 * Applies the theme picked in the list when OK is pressed. It updates the activity's index, name
 * and label, saves the name under pref_key_theme, and passes the name to DialogUtils.applyTheme.
 */
package app.settings.listeners;

import app.util2.DialogUtils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.welronor.bravevel.setting.SettingActivity;

public final class ThemeConfirmListener implements DialogInterface.OnClickListener {

    private final SettingActivity settingActivity;
    private final SharedPreferences preferences;

    public ThemeConfirmListener(SettingActivity settingActivity, SharedPreferences preferences) {
        this.settingActivity = settingActivity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity s = settingActivity;
        SharedPreferences sharedPreferences = preferences;
        // -1 marks no selection, and picking the index already active also just cancels. Example:
        // themeIndex 2 with pendingThemeIndex 1 sets the name to dark. apply saves asynchronously,
        // unlike the commit calls in the other listeners.
        if (s.pendingThemeIndex != -1 && s.pendingThemeIndex != s.themeIndex) {
            s.themeIndex = s.pendingThemeIndex;
            s.themeTextView.setText(s.themeName = s.themeIndex == 0 ? "light" : s.themeIndex == 1 ? "dark" : "default");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("pref_key_theme", s.themeName);
            editor.apply();
            DialogUtils.applyTheme(s.themeName);
        } else
            dialog.cancel();
    }
}
