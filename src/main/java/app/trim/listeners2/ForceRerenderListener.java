/*
 * Mirrors the switch state into the activity's forceRerendering flag and saves it under the
 * trimForceRerendering preference key. SilenceAudioRunnable reads this flag to choose re-encoding
 * over stream copy.
 */
package app.trim.listeners2;

import android.widget.CompoundButton;

import app.util.AppPreferences;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class ForceRerenderListener implements CompoundButton.OnCheckedChangeListener {
    public final TrimActivitySingleWave activity;

    public ForceRerenderListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TrimActivitySingleWave activity = this.activity;
        activity.forceRerendering = isChecked;
        AppPreferences.getInstance(activity).editor.putBoolean("trimForceRerendering", activity.forceRerendering).commit();
    }
}
