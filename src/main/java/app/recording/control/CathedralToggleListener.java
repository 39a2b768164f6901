/*
 * Toggles the cathedral effect when its tile is tapped, using the single selection kept on the
 * activity in selectedEffect, selectedEffectIcon and selectedEffectView, shared with the other
 * effect toggle listeners. Tapping the selected cathedral effect turns its flag off and clears the
 * selection. Tapping it otherwise first deselects any current effect, then stores cathedral as the
 * selection and enables it.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class CathedralToggleListener implements View.OnClickListener {

    private final FunRecorderActivity activity;

    public CathedralToggleListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedEffect.equals(activity.cathedralEffectName)) {
            activity.effectSettings.setCathedral(false);
            activity.updateEffectSelection(activity.cathedralView,
                    activity.cathedralIcon,
                    activity.cathedralLabel,
                    false
            );
            // The empty string, not null, marks no selection, since selectedEffect.equals is
            // called on every tap and would throw on null.
            activity.selectedEffect = "";
            activity.selectedEffectIcon = null;
            activity.selectedEffectView = null;
        } else {
            // The previous effect is released before its fields are overwritten on the next lines.
            if (!activity.selectedEffect.equals("")) {
                activity.deselectEffect(activity.selectedEffect,
                        activity.selectedEffectIcon, activity.selectedEffectView);
            }
            activity.selectedEffect = activity.cathedralEffectName;
            activity.selectedEffectIcon = activity.cathedralIcon;
            activity.selectedEffectView = activity.cathedralView;
            activity.effectSettings.setCathedral(true);
            activity.updateEffectSelection(activity.cathedralView,
                    activity.cathedralIcon,
                    activity.cathedralLabel,
                    true
            );
        }
    }
}
