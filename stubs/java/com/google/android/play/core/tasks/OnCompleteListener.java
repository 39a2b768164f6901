package com.google.android.play.core.tasks;

// Stand-in for Play Core's task completion callback (the Play Store can't be reached here).
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
