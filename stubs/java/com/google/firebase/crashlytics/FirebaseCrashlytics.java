package com.google.firebase.crashlytics;

import android.util.Log;

// Stand-in for Firebase Crashlytics (the service can't be reached here): a recorded exception goes
// to the log (tag FirebaseCrashlytics); nothing is sent.
public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.w(TAG, "Recorded (not sent)", throwable);
    }
}
