package app.merge.listener;

import android.widget.CompoundButton;

import com.welronor.bravevel.merge.MergeActivity;

/**
 * When the switch is turned on, both {@link MergeActivity#sameSampleRate} and
 * {@link MergeActivity#sameExtension} are reset to {@code false}.
 */
public final class MergeResetSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MergeActivity activity;

    public MergeResetSwitchListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MergeActivity activity = this.activity;
        // Clearing both flags stops the merge from assuming matching formats or rates; turning the
        // switch off restores nothing.
        if (isChecked) {
            activity.sameSampleRate = false;
            activity.sameExtension = false;
        }
    }
}
