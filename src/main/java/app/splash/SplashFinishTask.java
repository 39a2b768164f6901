/*
 * Runnable that calls openNextScreen on the splash activity when run, so the move off the splash
 * screen can be scheduled as a task.
 */
package app.splash;

import com.welronor.bravevel.splash.SplashActivity;

public final class SplashFinishTask implements Runnable {
    public final SplashActivity activity;

    public SplashFinishTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        activity.openNextScreen();
    }
}
