package com.google.android.play.core.appupdate;

// Stand-in for Play Core's update info (the Play Store can't be reached here).
public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
