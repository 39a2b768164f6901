/*
 * Reacts to the analytics switch by updating its label, setting the activity's summary text to yes
 * or no, and storing the flag.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class AnalyticsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingActivity activity;
    private final SwitchMaterial toggle;

    public AnalyticsSwitchListener(SettingActivity activity, SwitchMaterial toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SettingActivity a = activity;
        SwitchMaterial s = toggle;
        if (b) {
            s.setText(a.getString(R.string.analytics_is_enabled));
            a.analyticsTextView.setText(a.getString(R.string.yes));
        } else {
            s.setText(a.getString(R.string.analytics_is_disabled));
            a.analyticsTextView.setText(a.getString(R.string.no));
        }
        // The switch already reports this state, and CompoundButton only notifies listeners when
        // the value changes, so this call does not loop back here.
        s.setChecked(b);
        // commit writes synchronously on the calling thread, under the key analyticsFlag.
        a.appPreferences.editor.putBoolean("analyticsFlag", b).commit();
    }
}
