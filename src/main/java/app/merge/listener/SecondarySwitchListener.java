/*
 * Drives a switch that toggles a secondary options section: the checked state goes into the
 * activity's secondaryOptionEnabled flag, and the section is shown or removed from the layout
 * flow.
 */
package app.merge.listener;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welronor.bravevel.merge.MergeActivity;

/**
 * Stores the switch state, shows or hides the given layout and,
 * when turned on, unchecks the other switch.
 */
public final class SecondarySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MergeActivity activity;
    public final LinearLayout secondaryLayout;
    public final SwitchMaterial secondarySwitch;

    public SecondarySwitchListener(MergeActivity activity,
            LinearLayout secondaryLayout, SwitchMaterial secondarySwitch) {
        this.activity = activity;
        this.secondaryLayout = secondaryLayout;
        this.secondarySwitch = secondarySwitch;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MergeActivity activity = this.activity;
        LinearLayout secondaryLayout = this.secondaryLayout;
        // The SwitchMaterial field is held through its SwitchCompat base type, which is enough for
        // setChecked.
        SwitchCompat secondarySwitch = this.secondarySwitch;
        // The flag is written before the views change, so it tracks the switch on both branches.
        activity.secondaryOptionEnabled = isChecked;
        if (isChecked) {
            secondaryLayout.setVisibility(View.VISIBLE);
            secondarySwitch.setChecked(false);
        } else {
            // GONE, not INVISIBLE, so the hidden section takes up no space.
            secondaryLayout.setVisibility(View.GONE);
        }
    }
}
