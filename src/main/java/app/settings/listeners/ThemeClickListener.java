/*
 * Builds and shows the theme picker dialog. The current theme name becomes a list index, which is
 * stored as the activity's themeIndex and preselected. ThemeSelectListener records taps,
 * ThemeConfirmListener applies the pick on OK, and DismissListener cancels.
 */
package app.settings.listeners;

import app.util2.DialogUtils;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class ThemeClickListener implements View.OnClickListener {

    private final SettingActivity activity;
    private final SharedPreferences preferences;

    public ThemeClickListener(SettingActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        SettingActivity a = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setTitle(R.string.choose_theme);
        String themeName = a.themeName;
        int index;
        // This mapping must match ThemeConfirmListener's reverse mapping: light is 0, dark is 1,
        // and any other name, e.g. default, is 2. themeName must be non-null here, or equals
        // throws.
        if (themeName.equals("dark")) {
            index = 1;
        } else if (themeName.equals("light")) {
            index = 0;
        } else {
            index = 2;
        }
        a.themeIndex = index;
        builder.setSingleChoiceItems(R.array.themeListArray, index, new ThemeSelectListener(a));
        builder.setPositiveButton(R.string.ok, new ThemeConfirmListener(a, preferences));
        builder.setNegativeButton(R.string.cancel, DismissListener.instance);
        DialogUtils.showDialog(a, builder);
    }
}
