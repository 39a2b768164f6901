/*
 * Toggles the drunk effect when its tile is tapped, using the selection the activity keeps in
 * selectedEffect, selectedEffectIcon and selectedEffectView, shared by every effect toggle
 * listener. A tap on the selected drunk effect switches it off and clears the selection. Any other
 * tap deselects the current effect when one exists, then makes drunk the selection.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class DrunkToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public DrunkToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.drunkEffectName)) {
            activity.effectSettings.setDrunk(false);
            activity.updateEffectSelection(activity.drunkView,
                    activity.drunkIcon,
                    activity.drunkLabel,
                    false
            );
            // Empty name plus null icon and view is the shared "no effect" state.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // Calling deselectEffect before reassigning the fields is what lets the old tile lose
            // its highlight.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.drunkEffectName;
            activity.selectedEffectIcon = activity.drunkIcon;
            activity.selectedEffectView = activity.drunkView;
            activity.effectSettings.setDrunk(true);
            activity.updateEffectSelection(activity.drunkView,
                    activity.drunkIcon,
                    activity.drunkLabel,
                    true
            );
        }
    }
}
