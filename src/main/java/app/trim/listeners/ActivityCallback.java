/*
 * Rating callback that ignores the rating it receives and, for any value, opens the feedback flow
 * through DialogUtils.openFeedback with the held trim activity.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import e.g.rating.RatingCallback;
import app.util2.DialogUtils;
public final class ActivityCallback implements RatingCallback {

    public final TrimActivityDoubleWave activity;

    public ActivityCallback(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onRated(int rating) {
        DialogUtils.openFeedback(activity);
    }
}
