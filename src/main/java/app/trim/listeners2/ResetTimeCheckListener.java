/*
 * Mirrors the checkbox state into activity.resetTime and saves it under the "trimResetTime"
 * preference.
 */
package app.trim.listeners2;

import android.widget.CompoundButton;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.util.AppPreferences;

public final class ResetTimeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final TrimActivitySingleWave activity;

    public ResetTimeCheckListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrimActivitySingleWave activity = this.activity;

        activity.resetTime = isChecked;
        AppPreferences prefs = AppPreferences.getInstance(activity);
        boolean value = activity.resetTime;
        // commit() writes to storage synchronously before it returns. Its boolean result is not
        // checked.
        prefs.editor.putBoolean("trimResetTime", value).commit();
    }
}
