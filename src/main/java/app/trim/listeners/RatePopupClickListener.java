/*
 * Opens a rating dialog when the view is clicked. The dialog is filled with the activity's strings
 * and accent colour, and its two callbacks are wired back to the same activity.
 */
package app.trim.listeners;

import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import e.g.rating.RatingDialog;

public final class RatePopupClickListener implements View.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public RatePopupClickListener(TrimActivityDoubleWave act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        TrimActivityDoubleWave act = activity;
        RatingDialog ratingDialog = new RatingDialog(act);
        ratingDialog.message = act.getResources().getString(R.string.rate_popup_message);
        ratingDialog.title = act.getString(R.string.rate_and_support);
        ratingDialog.showStore = true;
        ratingDialog.tintColor = act.getResources().getColor(R.color.colorAccent);
        // A threshold of four stars is passed to the dialog; how ratings at or above it are
        // handled is left to RatingDialog.
        ratingDialog.minStars = 4;
        ratingDialog.ratingListener = new ActivityCallback(act);
        ratingDialog.ratingCallback = new ActivityProgressListener(act);
        ratingDialog.showDialog();
    }
}
