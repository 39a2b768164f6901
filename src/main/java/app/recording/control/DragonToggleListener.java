/*
 * Toggles the dragon effect on a tap of its tile, driven by the selection stored on the activity
 * in selectedEffect, selectedEffectIcon and selectedEffectView, which the other effect toggle
 * listeners also read and write. Tapping the selected dragon effect disables it and clears the
 * selection. Otherwise any current effect is deselected and dragon is selected and highlighted.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class DragonToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public DragonToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.dragonEffectName)) {
            activity.effectSettings.setDragon(false);
            activity.updateEffectSelection(activity.dragonView,
                    activity.dragonIcon,
                    activity.dragonLabel,
                    false
            );
            // Clearing the selection here means the next tap on the dragon tile takes the select
            // branch again.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // Deselection needs the old icon and view, so it runs before they are replaced.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.dragonEffectName;
            activity.selectedEffectIcon = activity.dragonIcon;
            activity.selectedEffectView = activity.dragonView;
            activity.effectSettings.setDragon(true);
            activity.updateEffectSelection(activity.dragonView,
                    activity.dragonIcon,
                    activity.dragonLabel,
                    true
            );
        }
    }
}
