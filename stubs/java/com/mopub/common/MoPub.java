package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

// Stand-in for the MoPub SDK entry point (the ad network can't be reached here): initialising
// finishes at once (callback on the main thread) with a consent manager that has nothing to show;
// the lifecycle calls do nothing.
public class MoPub {

    private static PersonalInfoManager personalInfoManager;

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     SdkInitializationListener listener) {
        if (personalInfoManager == null) {
            personalInfoManager = new PersonalInfoManager(context, configuration.getAdUnitId());
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
        }
    }

    /** Null until initializeSdk has been called, as in the SDK. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
