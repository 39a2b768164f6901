/*
 * Turns the checked duration radio button into the amix duration keyword stored in
 * activity.durationMode, which MultiCreateConfirmListener puts into its filter string.
 */
package app.audio.multiconvert;

import android.widget.RadioGroup;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

import java.util.Objects;

public final class MultiDurationRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final MultiActivity activity;

    public MultiDurationRadioListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        MultiActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // An id outside the three buttons leaves the previous keyword in place.
        if (id == R.id.first) {
            activity.durationMode = "first";
        } else if (id == R.id.shortest) {
            activity.durationMode = "shortest";
        } else if (id == R.id.longest) {
            activity.durationMode = "longest";
        }
    }
}
