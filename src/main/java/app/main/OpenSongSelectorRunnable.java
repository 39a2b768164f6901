/*
 * Closes the download dialog, opens the SongSelector screen through the activity's launchActivity
 * with the CLASS extra set to 9, and then clears the activity's installing flag.
 */
package app.main;

import android.content.Intent;

import com.welronor.bravevel.MainActivity;
import com.welronor.bravevel.song_picker_new.SongSelector;

public final class OpenSongSelectorRunnable implements Runnable {

    public final MainActivity.InstallStateListener host;

    public OpenSongSelectorRunnable(final MainActivity.InstallStateListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final MainActivity.InstallStateListener host = this.host;
        if (host.activity.downloadDialog != null) {
            // Same dismiss fallback as the error path: the field ends null whether or not
            // dismissAllowingStateLoss throws.
            try {
                host.activity.downloadDialog.dismissAllowingStateLoss();
                host.activity.downloadDialog = null;
            } catch (Throwable t) {
                try {
                    host.activity.downloadDialog.dismiss();
                } catch (Throwable ex) {}
                host.activity.downloadDialog = null;
            }
        }
        (host).activity.launchActivity(new Intent(host.activity, SongSelector.class).putExtra("CLASS", 9));
        // Reached only if launchActivity returns normally; if it throws, the flag stays true.
        host.activity.isInstalling = false;
    }
}
