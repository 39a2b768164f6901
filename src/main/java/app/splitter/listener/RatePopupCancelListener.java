/*
 * When a rating is submitted, switches the rating prompt off in the app preferences; the star
 * value passed in is ignored.
 */
package app.splitter.listener;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

import app.util.AppPreferences;
import e.g.rating.RatingSubmitListener;

public final class RatePopupCancelListener implements RatingSubmitListener {
    public final LR_Splitter splitter;

    public RatePopupCancelListener(LR_Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final void onRatingSubmitted(int i) {
        LR_Splitter lrSplitter = splitter;
        AppPreferences.getInstance(lrSplitter).setRatingEnabled(false);
    }
}
