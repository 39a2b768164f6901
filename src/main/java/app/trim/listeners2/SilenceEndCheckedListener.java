/*
 * Records the end switch's state in silenceAtEnd. Turning it on unchecks the switch passed in,
 * which AddSilenceClickListener supplies as the at-cursor switch.
 */
package app.trim.listeners2;

import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class SilenceEndCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TrimActivitySingleWave activity;
    public final SwitchMaterial silenceSwitch;

    public SilenceEndCheckedListener(TrimActivitySingleWave activity, SwitchMaterial silenceSwitch) {
        this.activity = activity;
        this.silenceSwitch = silenceSwitch;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        SwitchMaterial switchMaterial = silenceSwitch;
        trimActivitySingleWave.silenceAtEnd = z;
        if (z) {
            // setChecked(false) on a checked switch triggers that switch's own listener. Turning
            // this switch off changes nothing else.
            switchMaterial.setChecked(false);
        }
    }
}
