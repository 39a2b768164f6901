package com.google.android.play.core.tasks;

// Stand-in for Play Core's task success callback (the Play Store can't be reached here).
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
