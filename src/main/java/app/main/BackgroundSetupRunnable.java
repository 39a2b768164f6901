/*
 * Runnable that prepares storage at the shared AppState.storagePath, using the activity's
 * application context and the flag true.
 */
package app.main;

import com.welronor.bravevel.MainActivity;

import app.main.config.AppState;
import app.util.MediaUtils;

public final class BackgroundSetupRunnable implements Runnable {
    public final MainActivity activity;
    public BackgroundSetupRunnable(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void run() {
        // Any exception or error from the storage setup is swallowed, so a failure here gives no
        // notice and the caller carries on.
        try {
            MediaUtils.prepareStorage(this.activity.getApplicationContext(), AppState.storagePath, true);
        } catch (Throwable ignored) {
        }
    }
}
