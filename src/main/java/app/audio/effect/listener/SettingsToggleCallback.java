/*
 * Rating listener that, once a rating is submitted, turns rating off in AppPreferences for the
 * activity, whatever the submitted value.
 */
package app.audio.effect.listener;

import app.util.AppPreferences;
import e.g.rating.RatingSubmitListener;
import androidx.appcompat.app.AppCompatActivity;

public final class SettingsToggleCallback implements RatingSubmitListener {
    public final AppCompatActivity activity;

    public SettingsToggleCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingSubmitted(int i10) {
        // This clears the setting that MainActivityDialogClickListener checks through
        // isRatingEnabled, so its rating dialog is no longer shown.
        AppPreferences
                .getInstance(this.activity)
                .setRatingEnabled(false);
    }
}
