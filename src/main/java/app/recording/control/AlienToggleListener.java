/*
 * Toggles the alien effect when its tile is tapped, using the selection held in the activity's
 * selectedEffect, selectedEffectIcon and selectedEffectView fields, which all the effect toggle
 * listeners share. A tap on the selected effect turns it off and clears the selection. Otherwise
 * the previously selected effect is deselected first and alien becomes the selection.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class AlienToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public AlienToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.alienEffectName)) {
            activity.effectSettings.setAlien(false);
            activity.updateEffectSelection(activity.alienView,
                    activity.alienIcon,
                    activity.alienLabel,
                    false
            );
            // An empty name with a null icon and view is the "nothing selected" state that every
            // toggle listener checks for.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // Skipped when nothing is selected, so deselectEffect never receives the null icon and
            // view from here.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.alienEffectName;
            activity.selectedEffectIcon = activity.alienIcon;
            activity.selectedEffectView = activity.alienView;
            activity.effectSettings.setAlien(true);
            activity.updateEffectSelection(activity.alienView,
                    activity.alienIcon,
                    activity.alienLabel,
                    true
            );
        }
    }
}
