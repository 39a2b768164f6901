/*
 * Toggles the shrinking effect when its tile is tapped, using the selection held on the activity
 * in selectedEffect, selectedEffectIcon and selectedEffectView, which all effect toggle listeners
 * share. A tap on the selected shrinking effect turns its flag off and clears the selection.
 * Otherwise any current effect is deselected first, then shrinking is recorded as the selection,
 * enabled and highlighted.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class ShrinkingToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public ShrinkingToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.shrinkingEffectName)) {
            activity.effectSettings.setShrinking(false);
            activity.updateEffectSelection(activity.shrinkingView,
                    activity.shrinkingIcon,
                    activity.shrinkingLabel,
                    false
            );
            // Empty name with null icon and view is the no-selection state the other listeners
            // test for.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // The old effect's icon and view are still in the fields here, so it is released
            // before they are overwritten.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.shrinkingEffectName;
            activity.selectedEffectIcon = activity.shrinkingIcon;
            activity.selectedEffectView = activity.shrinkingView;
            activity.effectSettings.setShrinking(true);
            activity.updateEffectSelection(activity.shrinkingView,
                    activity.shrinkingIcon,
                    activity.shrinkingLabel,
                    true
            );
        }
    }
}
