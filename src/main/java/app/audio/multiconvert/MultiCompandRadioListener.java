/*
 * Maps the checked normalisation radio button to a numeric code in the activity's normaliseType
 * (0, 1 or 2, chosen by button id), and opens a volume dialog for the third choice.
 */
package app.audio.multiconvert;

import android.widget.RadioGroup;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

import java.util.Objects;

public final class MultiCompandRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final MultiActivity activity;

    public MultiCompandRadioListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        MultiActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The codes also serve as child indexes: MultiMergeClickListener re-checks
        // getChildAt(normaliseType), so they must follow the buttons' order in the group. Any
        // other id leaves normaliseType unchanged.
        if (checkedId == R.id.dynaudnorm) {
            activity.normaliseType = 0;
        } else if (checkedId == R.id.loudnorm) {
            activity.normaliseType = 1;
        } else if (checkedId == R.id.volume) {
            activity.normaliseType = 2;
            // The dialog opens only after the code is stored, so normaliseType is already 2 while
            // it is showing.
            activity.showVolumeDialog();
        }
    }
}
