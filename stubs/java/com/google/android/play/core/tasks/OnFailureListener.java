package com.google.android.play.core.tasks;

// Stand-in for Play Core's task failure callback (the Play Store can't be reached here).
public interface OnFailureListener {
    void onFailure(Exception e);
}
