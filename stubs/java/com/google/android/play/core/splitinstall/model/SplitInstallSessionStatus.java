package com.google.android.play.core.splitinstall.model;

// Stand-in for Play Core's split-install session states (the Play Store can't be reached here):
// the one the stand-in reports.
public final class SplitInstallSessionStatus {

    public static final int INSTALLED = 5;

    private SplitInstallSessionStatus() {
    }
}
