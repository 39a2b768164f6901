package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

// Stand-in for Play Core's in-app review factory (the Play Store can't be reached here): the
// manager hands out a review token and its launch completes at once, showing nothing.
public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Tasks.forResult(null);
            }
        };
    }
}
