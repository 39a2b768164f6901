package com.mopub.common;

// Stand-in for the MoPub SDK's init callback (the ad network can't be reached here).
public interface SdkInitializationListener {
    void onInitializationFinished();
}
