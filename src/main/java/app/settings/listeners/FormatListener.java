/*
 * Stores the output format choice through AppPreferences.setWavOutput: the mp3 button turns WAV
 * output off and the wav button turns it on. Other ids, such as -1 after the group is cleared, are
 * ignored.
 */
package app.settings.listeners;

import android.widget.RadioGroup;

import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class FormatListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingActivity activity;

    public FormatListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingActivity a = activity;
        if (checkedId == R.id.mp3) {
            a.appPreferences.setWavOutput(false);
        } else if (checkedId == R.id.wav) {
            a.appPreferences.setWavOutput(true);
        }
    }
}
