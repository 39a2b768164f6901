/*
 * Toggles the telephone effect when its tile is tapped, using the single selection the activity
 * stores in selectedEffect, selectedEffectIcon and selectedEffectView, shared with the other
 * effect toggle listeners. Tapping the selected telephone effect disables it and clears the
 * selection. Tapping it otherwise first deselects any current effect, then records telephone as
 * the selection, enables its flag and highlights it.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class TelephoneToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public TelephoneToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.telephoneEffectName)) {
            activity.effectSettings.setTelephone(false);
            activity.updateEffectSelection(activity.telephoneView,
                    activity.telephoneIcon,
                    activity.telephoneLabel,
                    false
            );
            // After this the next tap on any tile sees no selection and skips deselectEffect.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // Guarded by the empty-name check, so deselectEffect gets a real icon and view.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.telephoneEffectName;
            activity.selectedEffectIcon = activity.telephoneIcon;
            activity.selectedEffectView = activity.telephoneView;
            activity.effectSettings.setTelephone(true);
            activity.updateEffectSelection(activity.telephoneView,
                    activity.telephoneIcon,
                    activity.telephoneLabel,
                    true
            );
        }
    }
}
