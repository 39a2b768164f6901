/*
 * Toggles the baby effect when its tile is tapped, through the shared selection fields on the
 * activity: selectedEffect, selectedEffectIcon and selectedEffectView. Tapping baby while it is
 * selected switches it off and empties the selection. Tapping it while another effect is chosen
 * deselects that effect first, then records and highlights baby.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class BabyToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public BabyToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.babyEffectName)) {
            activity.effectSettings.setBaby(false);
            activity.updateEffectSelection(activity.babyView,
                    activity.babyIcon,
                    activity.babyLabel,
                    false
            );
            // Resetting all three fields together keeps them consistent; the empty name is what
            // the other listeners treat as no selection.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // With a selection such as robot active, robot is released here before baby takes its
            // place.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.babyEffectName;
            activity.selectedEffectIcon = activity.babyIcon;
            activity.selectedEffectView = activity.babyView;
            activity.effectSettings.setBaby(true);
            activity.updateEffectSelection(activity.babyView,
                    activity.babyIcon,
                    activity.babyLabel,
                    true
            );
        }
    }
}
