package com.google.android.play.core.splitinstall;

// Stand-in for Play Core's split-install progress callback (the Play Store can't be reached here).
public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
