package app.main;

import android.content.IntentSender;

import com.welronor.bravevel.MainActivity;

/**
 * Update-info listener that resumes the update flow only when the reported status code is 2.
 */
public final class UpdatePendingListener implements e.e.a.d.a.j.c_2 {
    public final MainActivity activity;
    public UpdatePendingListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void a(Object it) {
        e.e.a.d.a.a.a info = (e.e.a.d.a.a.a) it;
        if (info.o() == 2) {
            try {
                // Request code 2222 identifies the update flow's result in onActivityResult. A
                // failed intent send is ignored, so the app simply continues.
                this.activity.appUpdateManager.b(info, 1, this.activity, 2222);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
