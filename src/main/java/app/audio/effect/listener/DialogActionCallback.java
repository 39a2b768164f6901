package app.audio.effect.listener;

import e.g.rating.RatingCallback;
import d.b.c.n;

/**
 * Rating callback that hands the activity to a helper once any rating arrives.
 */
public final class DialogActionCallback implements RatingCallback {

    public final n activity;

    public DialogActionCallback(n activity) {
        this.activity = activity;
    }

    @Override
    public final void onRated(int i) {
        // The rating value is ignored; every rating takes the same path.
        e.e.a.d.a.a.r.I1(activity);
    }
}
