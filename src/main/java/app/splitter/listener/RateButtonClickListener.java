/*
 * On click, builds and shows a rating dialog set up with the splitter's message, title and accent
 * colour, a store link, a four-star threshold and two listeners.
 */
package app.splitter.listener;

import android.view.View;

import com.welronor.bravevel.lr_splitter.LR_Splitter;
import com.ob.audip.R;

import e.g.rating.RatingDialog;

public final class RateButtonClickListener implements View.OnClickListener {
    public final LR_Splitter splitter;

    public RateButtonClickListener(LR_Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final void onClick(View view) {
        LR_Splitter lrSplitter = splitter;
        RatingDialog ratingDialog = new RatingDialog(lrSplitter);
        ratingDialog.message = lrSplitter.getResources().getString(R.string.rate_popup_message);
        ratingDialog.title = lrSplitter.getString(R.string.rate_and_support);
        ratingDialog.showStore = true;
        ratingDialog.tintColor = lrSplitter.getResources().getColor(R.color.colorAccent);
        ratingDialog.minStars = 4;
        // Both listeners hold the splitter. RatePopupListener opens feedback, and
        // RatePopupCancelListener turns further rating prompts off.
        ratingDialog.ratingListener = new RatePopupListener(lrSplitter);
        ratingDialog.ratingCallback = new RatePopupCancelListener(lrSplitter);
        ratingDialog.showDialog();
    }
}
