/*
 * Success listener for an app update info query that launches the update flow only when
 * updateAvailability returns 2. The flow uses update type 1, and its result returns to the
 * activity with request code 2222, the same code UpdateDownloadingListener uses.
 */
package app.main;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.welronor.bravevel.MainActivity;

public final class UpdatePendingListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public UpdatePendingListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(AppUpdateInfo it) {
        AppUpdateInfo info = it;
        if (info.updateAvailability() == 2) {
            // A failure to send the update intent is ignored, and no retry is made here.
            try {
                this.activity.appUpdateManager.startUpdateFlowForResult(info, 1, this.activity, 2222);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
