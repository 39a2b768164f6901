package com.google.android.play.core.install.model;

// Stand-in for Play Core's update-availability values (the Play Store can't be reached here): the
// one the stand-in reports.
public final class UpdateAvailability {

    public static final int UPDATE_NOT_AVAILABLE = 1;

    private UpdateAvailability() {
    }
}
