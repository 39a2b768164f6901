/*
 * Rating callback that passes the held activity to DialogUtils.openFeedback each time onRated
 * fires, whatever rating value arrives.
 */
package app.audio.effect.listener;

import app.util2.DialogUtils;

import e.g.rating.RatingCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class DialogActionCallback implements RatingCallback {

    public final AppCompatActivity activity;

    public DialogActionCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRated(int i) {
        DialogUtils.openFeedback(activity);
    }
}
