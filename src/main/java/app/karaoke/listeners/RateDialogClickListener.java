/*
 * Builds and shows a RatingDialog when the view is clicked, setting its texts, tint, star
 * threshold and store flag before showDialog, and wiring two callbacks that are each given the
 * activity.
 */
package app.karaoke.listeners;

import android.view.View;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

import e.g.rating.RatingDialog;

/**
 * Opens the in-app rating dialog with the rate-and-support texts, accent tint and a
 * four-star threshold.
 */
public final class RateDialogClickListener implements View.OnClickListener {

    public final KaraokeRecorderActivity activity;

    public RateDialogClickListener(KaraokeRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KaraokeRecorderActivity activity = this.activity;
        // A new dialog is built on every click, so no settings carry over from an earlier showing.
        RatingDialog ratingDialog = new RatingDialog(activity);
        ratingDialog.message = activity.getResources().getString(R.string.rate_popup_message);
        ratingDialog.title = activity.getString(R.string.rate_and_support);
        ratingDialog.showStore = true;
        ratingDialog.tintColor = activity.getResources().getColor(R.color.colorAccent);
        ratingDialog.minStars = 4;
        // The rating listener and the rating callback are separate objects, both holding the
        // activity.
        ratingDialog.ratingListener = new RecorderPermissionCallback(activity);
        ratingDialog.ratingCallback = new SettingsChangeCallback(activity);
        ratingDialog.showDialog();
    }
}
