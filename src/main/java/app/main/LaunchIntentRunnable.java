/*
 * Starts the activity's shared static pendingIntent from the given activity, and does nothing when
 * no intent is pending.
 */
package app.main;

import android.content.Intent;

import com.welronor.bravevel.MainActivity;

public final class LaunchIntentRunnable implements Runnable {
    public final MainActivity activity;
   public LaunchIntentRunnable(MainActivity activity){
       this.activity = activity;
   }

    @Override
    public final void run() {
        // This is a static field, so the intent launched is whichever one was stored there last.
        Intent intent = MainActivity.pendingIntent;
        if (intent != null) {
            this.activity.startActivity(intent);
        }
    }
}
