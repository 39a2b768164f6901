/*
 * Rating listener that turns off the rating setting in AppPreferences once any rating is
 * submitted; the rating value itself is not used.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.util.AppPreferences;
import e.g.rating.RatingSubmitListener;

public final class TrimProgressCallback implements RatingSubmitListener {
    public final TrimActivitySingleWave activity;

    public TrimProgressCallback(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingSubmitted(int rating) {
        AppPreferences.getInstance(this.activity).setRatingEnabled(false);
    }
}
