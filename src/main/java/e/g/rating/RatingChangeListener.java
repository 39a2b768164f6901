/*
 * Rating bar listener that acts as soon as the rating reaches minStars, but only when the dialog
 * is set to show the store: it opens the store page, reports the truncated rating to the submit
 * listener and hides the dialog.
 */
package e.g.rating;

import android.widget.RatingBar;

import java.util.Objects;

import timber.log.Timber;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialog dialog;

    public RatingChangeListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RatingDialog ratingDialog = dialog;
        Objects.requireNonNull(ratingDialog);
        Timber.v("Rating changed : " + rating);
        // For example, with minStars 4 a change to 4.0 triggers this branch, while a change to 3.5
        // is only logged.
        if (ratingDialog.showStore && rating >= ((float) ratingDialog.minStars)) {
            ratingDialog.openStore();
            RatingSubmitListener ratingSubmitListener = ratingDialog.ratingCallback;
            if (ratingSubmitListener != null) {
                ratingSubmitListener.onRatingSubmitted((int) ratingBar.getRating());
            }
            ratingDialog.dialog.hide();
        }
    }
}
