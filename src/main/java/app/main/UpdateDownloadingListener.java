/*
 * Success listener for an app update info query. It resumes the update flow only when
 * updateAvailability returns 3, using update type 1, the activity as the result target, and
 * request code 2222.
 */
package app.main;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.welronor.bravevel.MainActivity;

public final class UpdateDownloadingListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public UpdateDownloadingListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public final void onSuccess(AppUpdateInfo it) {
        AppUpdateInfo info = it;
        if (info.updateAvailability() == 3) {
            // If the update intent cannot be sent, the exception is dropped and the app carries on
            // without the update screen.
            try {
                this.activity.appUpdateManager.startUpdateFlowForResult(info, 1, this.activity, 2222);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
