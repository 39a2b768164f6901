package com.google.android.play.core.splitinstall;

// Stand-in for Play Core's split-install failure (the Play Store can't be reached here): the
// stand-in manager never fails, so it never throws one.
public class SplitInstallException extends RuntimeException {

    private final int errorCode;

    public SplitInstallException(int errorCode) {
        super("Split Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
