package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

// Stand-in for Play Core's task (the Play Store can't be reached here): the stand-in managers hand
// out tasks that are already complete (see Tasks); listeners run on the given executor, or on the
// main thread.
public abstract class Task<ResultT> {

    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnFailureListener(OnFailureListener listener);

    public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener);
}
