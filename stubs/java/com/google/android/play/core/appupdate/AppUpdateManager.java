package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

// Stand-in for Play Core's in-app update (the Play Store can't be reached here): an update is never
// available, and no update flow starts.
public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();

    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                     int requestCode) throws IntentSender.SendIntentException;
}
