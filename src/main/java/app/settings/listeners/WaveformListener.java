/*
 * Stores the default trim orientation through AppPreferences.setDefaultTrimOrientation: 0 for the
 * default choice, 1 for portrait single wave and 2 for landscape single wave.
 */
package app.settings.listeners;

import android.widget.RadioGroup;

import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class WaveformListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingActivity activity;


    public WaveformListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingActivity a = activity;

        // Any unmatched checked id, including -1 after clearCheck, leaves the saved orientation
        // unchanged.
        if (checkedId == R.id.default_txt) {
            a.appPreferences.setDefaultTrimOrientation(0);
        } else if (checkedId == R.id.portrait_single_wave) {
            a.appPreferences.setDefaultTrimOrientation(1);
        } else if (checkedId == R.id.landscape_single_wave) {
            a.appPreferences.setDefaultTrimOrientation(2);
        }
    }
}
