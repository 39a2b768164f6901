package app.main;

import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

public final class DownloadProgressRunnable implements Runnable {
    public final MainActivity.InstallStateListener host;
    public final e.e.a.d.a.i.c_2 downloadEvent;

    public DownloadProgressRunnable(final MainActivity.InstallStateListener host, final e.e.a.d.a.i.c_2 downloadEvent) {
        this.host = host;
        this.downloadEvent = downloadEvent;
    }

    @Override
    public final void run() {
        final MainActivity.InstallStateListener host = this.host;
        final e.e.a.d.a.i.c_2 downloadEvent = this.downloadEvent;
        if (host.activity.downloadDialog != null) {
            host.activity.downloadDialog.setProgress((int) ((float) downloadEvent.c() / downloadEvent.m() * 100.0f), host.activity.getString(R.string.download));
        }
    }
}
