/*
 * Starts loading the current song into the player when a player exists, then schedules the load
 * poll on a new handler to run 500 ms later.
 */
package app.effects;

import android.os.Handler;

import com.welronor.bravevel.mixing.MixingActivity;

public final class MixingPlayerStartRunnable implements Runnable {

    public final MixingActivity mixingActivity;

    public MixingPlayerStartRunnable(MixingActivity mixingActivity) {
        this.mixingActivity = mixingActivity;
    }

    @Override
    public void run() {
        if (mixingActivity.superPower != null) mixingActivity.superPower.initialisePlayerA(mixingActivity.song.getPath());

        // new Handler() binds to the calling thread's looper, so this run must happen on a thread
        // that has one.
        Handler handler = new Handler();
        MixingLoadPollRunnable runnable = new MixingLoadPollRunnable(mixingActivity, handler);
        handler.postDelayed(runnable, 500);
    }
}
