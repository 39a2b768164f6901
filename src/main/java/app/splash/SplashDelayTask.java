/*
 * Runnable that loads the song library using the application context and the shared
 * MediaLibrary.sortOrder, passing true as the third loadSongs argument.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;

import com.welronor.bravevel.splash.SplashActivity;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.Objects;

public final class SplashDelayTask implements Runnable {
    public final SplashActivity activity;

    public SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // The catch takes any Throwable, including Errors, so a load that fails partway reports
        // nothing to whoever posted this task.
        try {
            Context applicationContext = activity.getApplicationContext();
            String str = MediaLibrary.sortOrder;
            MediaUtils.loadSongs(applicationContext, str, true);
        } catch (Throwable e) {
            // a failed load is ignored here
        }
    }
}
