/*
 * Callback for a nonzero rating below the dialog's minimum star count; it receives the truncated
 * star value.
 */
package e.g.rating;

public interface RatingCallback {
    void onRated(int rating);
}
