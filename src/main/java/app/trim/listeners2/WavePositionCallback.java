package app.trim.listeners2;

import app.util2.DialogUtils;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import e.g.rating.RatingCallback;

/**
 * Rating callback that ignores the rating value it receives and opens the feedback flow from the
 * trim activity.
 */
public final class WavePositionCallback implements RatingCallback {
    public final TrimActivitySingleWave activity;

    public WavePositionCallback(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onRated(int i) {
        DialogUtils.openFeedback(activity);
    }
}
