/*
 * Builds tasks that are already finished, with a result or an exception, and hands each matching
 * listener to its executor as soon as it is added, so success and failure listeners never both
 * run.
 */
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

// Part of the Play Core stand-in (the Play Store can't be reached here): makes the completed tasks
// that the stand-in managers return.
public final class Tasks {

    private Tasks() {
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new CompletedTask<>(result, null);
    }

    public static <ResultT> Task<ResultT> forException(Exception exception) {
        return new CompletedTask<>(null, exception);
    }

    private static final class CompletedTask<ResultT> extends Task<ResultT> {
        private final ResultT result;
        private final Exception exception;

        CompletedTask(ResultT result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public ResultT getResult() {
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
            return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        }

        @Override
        public Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
            if (exception == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
            return this;
        }

        @Override
        public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
            return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
        }

        @Override
        public Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
            if (exception != null) {
                executor.execute(() -> listener.onFailure(exception));
            }
            return this;
        }

        @Override
        public Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
            executor.execute(() -> listener.onComplete(this));
            return this;
        }
    }
}
