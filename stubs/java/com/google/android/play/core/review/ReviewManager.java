package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

// Stand-in for Play Core's in-app review (the Play Store can't be reached here): the flow is
// granted and completes at once without showing anything.
public interface ReviewManager {

    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
