/*
 * Builds and shows a new rating dialog on each click, filled with the localized title and message,
 * the accent tint, a store option and a minimum of 4 stars. Its rating listener and callback are
 * WavePositionCallback and TrimProgressCallback, both bound to the same activity.
 */
package app.trim.listeners2;

import android.view.View;

import e.g.rating.RatingDialog;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

public final class RatePopupClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;

    public RatePopupClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TrimActivitySingleWave activity = this.activity;
        RatingDialog ratingDialog = new RatingDialog(activity);
        ratingDialog.message = activity.getResources().getString(R.string.rate_popup_message);
        ratingDialog.title = activity.getString(R.string.rate_and_support);
        ratingDialog.showStore = true;
        ratingDialog.tintColor = activity.getResources().getColor(R.color.colorAccent);
        ratingDialog.minStars = 4;
        ratingDialog.ratingListener = new WavePositionCallback(activity);
        ratingDialog.ratingCallback = new TrimProgressCallback(activity);
        ratingDialog.showDialog();
    }
}
