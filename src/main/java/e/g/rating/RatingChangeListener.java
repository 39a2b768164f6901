package e.g.rating;

import android.widget.RatingBar;

import java.util.Objects;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialog dialog;

    public RatingChangeListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RatingDialog ratingDialog = dialog;
        Objects.requireNonNull(ratingDialog);
        timber.log.Timber.v("Rating changed : " + rating, new Object[0]);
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
