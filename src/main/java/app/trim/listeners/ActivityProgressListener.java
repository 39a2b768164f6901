/*
 * Rating-submit listener that, once any rating is submitted, turns off the rating setting in
 * AppPreferences for the held activity; the rating value itself is never read.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import e.g.rating.RatingSubmitListener;
import app.util.AppPreferences;

public final class ActivityProgressListener implements RatingSubmitListener {

    public final TrimActivityDoubleWave activity;

    public ActivityProgressListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingSubmitted(int rating) {
        AppPreferences.getInstance(activity).setRatingEnabled(false);
    }
}
