/*
 * Hops onto the activity's UI thread to run LaunchIntentRunnable for the activity, so it can be
 * posted from a background thread.
 */
package app.main;

import com.welronor.bravevel.MainActivity;

public final class MainActivityUiRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityUiRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new LaunchIntentRunnable(mainActivity));
    }
}
