/*
 * Toggles the bee effect on a tile tap, working on the selection that the activity stores in
 * selectedEffect, selectedEffectIcon and selectedEffectView and that every effect toggle listener
 * shares. A tap on the selected bee effect turns it off and clears the selection. Any other state
 * deselects the current effect, if any, and selects bee.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class BeeToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public BeeToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.beeEffectName)) {
            activity.effectSettings.setBee(false);
            activity.updateEffectSelection(activity.beeView,
                    activity.beeIcon,
                    activity.beeLabel,
                    false
            );
            // Cleared to the empty name and null references, the state the next tap on any tile
            // reads as no selection.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // Only a non-empty name has an icon and view to pass to deselectEffect.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.beeEffectName;
            activity.selectedEffectIcon = activity.beeIcon;
            activity.selectedEffectView = activity.beeView;
            activity.effectSettings.setBee(true);
            activity.updateEffectSelection(activity.beeView,
                    activity.beeIcon,
                    activity.beeLabel,
                    true
            );
        }
    }
}
