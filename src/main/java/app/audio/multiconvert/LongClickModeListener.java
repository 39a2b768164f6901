/*
 * On a long press, sets normaliseType to 2, which sends NormalizeConvertTask to its fixed-volume
 * branch, and refreshes the mode views.
 */
package app.audio.multiconvert;

import android.view.View;

import com.welronor.bravevel.multi.MultiActivity;

public final class LongClickModeListener implements View.OnLongClickListener {
    public final MultiActivity activity;

    public LongClickModeListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.normaliseType = 2;
        this.activity.refreshModeViews();
        return true;
    }
}
