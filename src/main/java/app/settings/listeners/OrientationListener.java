/*
 * Saves the chosen screen orientation, 1 for portrait and 2 for landscape, and shows the given
 * layout only for portrait. It then restarts the app.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class OrientationListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingActivity activity;
    private final LinearLayout layout;

    public OrientationListener(SettingActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingActivity a = activity;
        LinearLayout l = layout;
        if (checkedId == R.id.portrait_mode) {
            a.appPreferences.setDefaultOrientation(1);
            l.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.landscape_mode) {
            a.appPreferences.setDefaultOrientation(2);
            l.setVisibility(View.GONE);
        }

        //restart app
        Intent mStartActivity = a.getPackageManager().getLaunchIntentForPackage(a.getPackageName());
        a.finishAffinity();
        a.startActivity(mStartActivity);
        System.exit(0);
    }
}
