/*
 * When a rating is submitted, sets the rating-enabled preference to false, whatever the rating
 * value was.
 */
package app.karaoke.listeners;

import app.util.AppPreferences;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

import e.g.rating.RatingSubmitListener;

public final class SettingsChangeCallback implements RatingSubmitListener
{
    private final KaraokeRecorderActivity activity;

    public SettingsChangeCallback(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRatingSubmitted(int rating)
    {
        AppPreferences.getInstance(activity).setRatingEnabled(false);
    }
}
