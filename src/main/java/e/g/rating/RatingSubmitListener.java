/*
 * Callback that receives the truncated star count once a rating is submitted through the dialog.
 */
package e.g.rating;

public interface RatingSubmitListener {
    void onRatingSubmitted(int rating);
}
