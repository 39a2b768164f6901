/*
 * Runs one tick of the recorder's timer display.
 */
package app.recording.control;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class ProgressTickTask implements Runnable {
    public final FunRecorderActivity activity;

    public ProgressTickTask(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FunRecorderActivity a = this.activity;
        a.runOnUiThread(new TimerTickTask(a));
        // Posts the activity's tickRunnable again 1000 ms later; if that runnable is this task,
        // the ticks repeat about once a second until its callbacks are removed from tickHandler.
        a.tickHandler.postDelayed(a.tickRunnable, 1000);
    }
}
