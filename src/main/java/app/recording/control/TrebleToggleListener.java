/*
 * Toggles the treble effect on a tap of its tile, using the activity's shared selection in
 * selectedEffect, selectedEffectIcon and selectedEffectView. A tap on the selected treble effect
 * turns it off and clears the selection. Any other tap deselects the current effect if one is set,
 * then records treble as the selection, enables it and highlights its tile.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class TrebleToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public TrebleToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.trebleEffectName)) {
            activity.effectSettings.setTreble(false);
            activity.updateEffectSelection(activity.trebleView,
                    activity.trebleIcon,
                    activity.trebleLabel,
                    false
            );
            // The empty name with null icon and view is the shared no-selection state.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // Releasing the previous effect before overwriting the fields lets its tile lose its
            // highlight.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.trebleEffectName;
            activity.selectedEffectIcon = activity.trebleIcon;
            activity.selectedEffectView = activity.trebleView;
            activity.effectSettings.setTreble(true);
            activity.updateEffectSelection(activity.trebleView,
                    activity.trebleIcon,
                    activity.trebleLabel,
                    true
            );
        }
    }
}
