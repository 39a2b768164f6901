package com.google.android.play.core.review;

// Stand-in for Play Core's in-app review token (the Play Store can't be reached here).
public final class ReviewInfo {

    ReviewInfo() {
    }
}
