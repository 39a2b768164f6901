/*
 * Toggles the zombie effect when its tile is tapped, through the selection the activity keeps in
 * selectedEffect, selectedEffectIcon and selectedEffectView, shared by all effect toggle
 * listeners. Tapping the selected zombie effect turns it off and empties the selection. Tapping it
 * in any other state deselects the current effect when one exists, then selects, enables and
 * highlights zombie.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class ZombieToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public ZombieToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.zombieEffectName)) {
            activity.effectSettings.setZombie(false);
            activity.updateEffectSelection(activity.zombieView,
                    activity.zombieIcon,
                    activity.zombieLabel,
                    false
            );
            // The empty string marks no selection; selectedEffect must not be null, since equals
            // is called on it each tap.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // Only a non-empty selection has an effect to release.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.zombieEffectName;
            activity.selectedEffectIcon = activity.zombieIcon;
            activity.selectedEffectView = activity.zombieView;
            activity.effectSettings.setZombie(true);
            activity.updateEffectSelection(activity.zombieView,
                    activity.zombieIcon,
                    activity.zombieLabel,
                    true
            );
        }
    }
}
