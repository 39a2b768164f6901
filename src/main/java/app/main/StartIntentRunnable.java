/*
 * Starts MainActivity's static launchIntent from the given activity and does nothing while that
 * intent is null; MainActivityIntentRunnable posts it to the UI thread.
 */
package app.main;

import com.welronor.bravevel.MainActivity;

import java.util.Objects;

public final class StartIntentRunnable implements Runnable {
    public final MainActivity activity;

    public StartIntentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MainActivity owner = this.activity;
        Objects.requireNonNull(owner);
        if (MainActivity.launchIntent != null) {
            owner.startActivity(MainActivity.launchIntent);
        }
    }
}
