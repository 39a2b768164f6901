/*
 * Asks Play for in-app review info and reports the outcome to a ReviewCallback on the main thread.
 * On success the callback gets the package name, the review info and the manager; otherwise it
 * gets onFailure.
 */
package com.welronor.bravevel.helper;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.TaskExecutors;

/**
 * Asks Play for an in-app review; the caller shows it (MediaUtils.showRating) once the review
 * info is there.
 */
public final class ReviewHelper {
    public static final ReviewHelper INSTANCE = new ReviewHelper();

    public void requestReview(Activity activity, ReviewCallback callback) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // MAIN_THREAD makes the listener run on the UI thread, so the callback can touch the
        // activity's views directly.
        manager.requestReviewFlow().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
            if (task.isSuccessful()) {
                // The same manager goes along with the info because showing the review flow later
                // takes this manager together with this ReviewInfo.
                callback.onReviewInfo(activity.getPackageName(), task.getResult(), manager);
            } else {
                callback.onFailure();
            }
        });
    }

    public interface ReviewCallback {
        void onFailure();

        void onReviewInfo(String packageName, ReviewInfo reviewInfo, ReviewManager manager);

        void onReviewDone();

        void onCancel();
    }
}
