/*
 * Toggles the surrounding effect on a tap of its tile, working on the activity's shared selection
 * fields selectedEffect, selectedEffectIcon and selectedEffectView, which every effect toggle
 * listener reads and writes. A tap on the selected surrounding effect switches it off and clears
 * the selection. Any other tap deselects the current effect when there is one, then makes
 * surrounding the selection and highlights its tile.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class SurroundingToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public SurroundingToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.surroundingEffectName)) {
            activity.effectSettings.setSurrounding(false);
            activity.updateEffectSelection(activity.surroundingView,
                    activity.surroundingIcon,
                    activity.surroundingLabel,
                    false
            );
            // Clearing all three fields together keeps them in step; the empty name means no
            // effect is chosen.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // A non-empty name means another effect still holds the selection and must be released
            // first.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.surroundingEffectName;
            activity.selectedEffectIcon = activity.surroundingIcon;
            activity.selectedEffectView = activity.surroundingView;
            activity.effectSettings.setSurrounding(true);
            activity.updateEffectSelection(activity.surroundingView,
                    activity.surroundingIcon,
                    activity.surroundingLabel,
                    true
            );
        }
    }
}
