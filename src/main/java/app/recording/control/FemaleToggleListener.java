/*
 * Toggles the female effect on a tap of its tile, using the activity's shared selection fields
 * selectedEffect, selectedEffectIcon and selectedEffectView. Tapping the selected female effect
 * turns it off and clears the selection. Tapping it while another effect or none is chosen
 * deselects any current effect and then records, enables and highlights female.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class FemaleToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public FemaleToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.femaleEffectName)) {
            activity.effectSettings.setFemale(false);
            activity.updateEffectSelection(activity.femaleView,
                    activity.femaleIcon,
                    activity.femaleLabel,
                    false
            );
            // The three fields are cleared together so no listener later sees a name without its
            // icon and view.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // Skipped for the empty name, the no-selection state.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.femaleEffectName;
            activity.selectedEffectIcon = activity.femaleIcon;
            activity.selectedEffectView = activity.femaleView;
            activity.effectSettings.setFemale(true);
            activity.updateEffectSelection(activity.femaleView,
                    activity.femaleIcon,
                    activity.femaleLabel,
                    true
            );
        }
    }
}
