package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Click handler for the robot effect: tapping the selected effect clears it, tapping it while
 * another is selected swaps, so at most one effect is selected.
 */
public final class RobotToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public RobotToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Matching the selected name means this tap turns robot off.
        if (activity.selectedEffect.equals(activity.robotEffectName)) {
            activity.effectSettings.setRobot(false);
            activity.updateEffectSelection(activity.robotView,
                    activity.robotIcon,
                    activity.robotLabel,
                    false
            );
            // Empty string marks "no effect selected"; the else branch relies on it.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            if (!activity.selectedEffect.equals("")) {
                // The previous effect is deselected before the selection fields are overwritten,
                // since they are its only record.
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.robotEffectName;
            activity.selectedEffectIcon = activity.robotIcon;
            activity.selectedEffectView = activity.robotView;
            activity.effectSettings.setRobot(true);
            activity.updateEffectSelection(activity.robotView,
                    activity.robotIcon,
                    activity.robotLabel,
                    true
            );
        }
    }
}
