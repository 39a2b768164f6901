package com.google.android.play.core.splitinstall;

import android.content.Context;

// Stand-in for Play Core's split-install factory (the Play Store can't be reached here): hands out
// the stand-in manager.
public class SplitInstallManagerFactory {

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManagerImpl();
    }
}
