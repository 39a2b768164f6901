/*
 * Rating callback that ignores the rating value and opens feedback through DialogUtils each time
 * the user rates.
 */
package app.karaoke.listeners;

import app.util2.DialogUtils;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

import e.g.rating.RatingCallback;

public final class RecorderPermissionCallback implements RatingCallback
{
    private final KaraokeRecorderActivity activity;

    public RecorderPermissionCallback(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRated(int rate)
    {
        DialogUtils.openFeedback(activity);
    }
}
