/*
 * Hops onto the activity's UI thread to run StartIntentRunnable, so this run may be called from
 * any thread.
 */
package app.main;

import com.welronor.bravevel.MainActivity;

public final class MainActivityIntentRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityIntentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new StartIntentRunnable(mainActivity));
    }
}
