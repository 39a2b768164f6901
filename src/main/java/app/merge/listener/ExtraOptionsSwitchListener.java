/*
 * Drives a switch that toggles the merge dialog's extra options: the checked state goes into the
 * activity's extraOptionsEnabled flag, and the options layout is shown or removed from the layout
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
public final class ExtraOptionsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MergeActivity activity;
    public final LinearLayout extraOptionsLayout;
    public final SwitchMaterial switchView;

    public ExtraOptionsSwitchListener(MergeActivity activity,
            LinearLayout extraOptionsLayout, SwitchMaterial switchView) {
        this.activity = activity;
        this.extraOptionsLayout = extraOptionsLayout;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MergeActivity activity = this.activity;
        LinearLayout extraOptionsLayout = this.extraOptionsLayout;
        // The SwitchMaterial field is held through its SwitchCompat base type, which is enough for
        // setChecked.
        SwitchCompat switchView = this.switchView;
        // The flag is stored before the views change, so it matches the switch state on both
        // branches.
        activity.extraOptionsEnabled = isChecked;
        if (isChecked) {
            extraOptionsLayout.setVisibility(View.VISIBLE);
            switchView.setChecked(false);
        } else {
            // GONE, not INVISIBLE, so the hidden options take up no space.
            extraOptionsLayout.setVisibility(View.GONE);
        }
    }
}
