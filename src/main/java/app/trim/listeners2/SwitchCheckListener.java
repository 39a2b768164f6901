/*
 * Keeps three silence-placement options exclusive. Turning on the cursor option clears the start
 * and end flags and unchecks the two switches passed in; turning it off only clears
 * silenceAtCursor and leaves the others as they are.
 */
package app.trim.listeners2;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TrimActivitySingleWave activity;
    public final SwitchMaterial firstSwitch;
    public final SwitchMaterial secondSwitch;

    public SwitchCheckListener(TrimActivitySingleWave activity, SwitchMaterial firstSwitch, SwitchMaterial secondSwitch) {
        this.activity = activity;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TrimActivitySingleWave activity = this.activity;
        SwitchCompat switchCompat = this.firstSwitch;
        SwitchCompat switchCompat2 = this.secondSwitch;
        activity.silenceAtCursor = isChecked;
        if (isChecked) {
            // The three options are mutually exclusive
            activity.silenceAtEnd = false;
            activity.silenceAtStart = false;
            // setChecked fires a switch's own change listener only when its state actually
            // changes, so an already-unchecked switch stays quiet.
            switchCompat.setChecked(false);
            switchCompat2.setChecked(false);
        }
    }
}
