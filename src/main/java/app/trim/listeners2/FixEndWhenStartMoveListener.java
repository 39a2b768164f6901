/*
 * Switch handler that stores whether the end marker stays fixed while the start marker moves, both
 * on the activity and in app preferences.
 */
package app.trim.listeners2;

import android.widget.CompoundButton;

import app.util.AppPreferences;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class FixEndWhenStartMoveListener implements CompoundButton.OnCheckedChangeListener {
    public final TrimActivitySingleWave activity;

    public FixEndWhenStartMoveListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrimActivitySingleWave activity2 = this.activity;
        activity2.fixEndWhenStartMove = isChecked;
        // The preference key is written with commit() right away, so each toggle is persisted
        // without a separate save step.
        AppPreferences.getInstance(activity2).editor.putBoolean("trimfixEndWhenStartMoveFlag", activity2.fixEndWhenStartMove).commit();
    }
}
