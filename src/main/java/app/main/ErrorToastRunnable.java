package app.main;

import android.widget.Toast;

import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

import java.util.Objects;

public final class ErrorToastRunnable implements Runnable {
    public final MainActivity.InstallStateListener host;
    public final e.e.a.d.a.i.c_2 downloadEvent;

    public ErrorToastRunnable(final MainActivity.InstallStateListener host, final e.e.a.d.a.i.c_2 downloadEvent) {
        this.host = host;
        this.downloadEvent = downloadEvent;
    }

    @Override
    public final void run() {
        final MainActivity.InstallStateListener host = this.host;
        final e.e.a.d.a.i.c_2 downloadEvent = this.downloadEvent;
        Objects.requireNonNull(host);
        Object[] arrayList = new Object[] { downloadEvent.l() };
        i.a.a.c.b("Error in listener\n %s", arrayList);
        if (host.activity.downloadDialog != null) {
            host.activity.downloadDialog.setProgress(0, host.activity.getString(R.string.error_asset) + "\n" + downloadEvent.l());
            Toast.makeText(host.activity, host.activity.getString(R.string.error_asset) + "\n" + downloadEvent.l(), Toast.LENGTH_LONG).show();
            try {
                host.activity.downloadDialog.dismissAllowingStateLoss();
                host.activity.downloadDialog = null;
            } catch (Throwable t) {
                try {
                    host.activity.downloadDialog.dismiss();
                } catch (Throwable ignored) {}
                host.activity.downloadDialog = null;
            }
        }
    }
}
