package app.main;

import android.content.IntentSender;

import com.welronor.bravevel.MainActivity;

/**
 * Same flow as UpdatePendingListener, but it triggers on status code 3. The update is resumed with
 * the same request code 2222.
 */
public final class UpdateDownloadingListener implements e.e.a.d.a.j.c_2 {
    public final MainActivity activity;
    public UpdateDownloadingListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public final void a(Object it) {
        e.e.a.d.a.a.a info = (e.e.a.d.a.a.a) it;
        if (info.o() == 3) {
            try {
                this.activity.appUpdateManager.b(info, 1, this.activity, 2222);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
