/*
 * Answers a rating callback by opening the feedback screen from the splitter, ignoring the star
 * count it receives.
 */
package app.splitter.listener;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

import app.util2.DialogUtils;
import e.g.rating.RatingCallback;

public final class RatePopupListener implements RatingCallback {
    public final LR_Splitter splitter;

    public RatePopupListener(LR_Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final void onRated(int i) {
        LR_Splitter lrSplitter = splitter;
        DialogUtils.openFeedback(lrSplitter);
    }
}
