/*
 * Resets the activity's effect surface view and then turns on its fake-position mode, as a
 * Runnable so the two steps can be scheduled together.
 */
package app.mastering.listeners;

import com.welronor.bravevel.sound_mastering.SoundMasteringActivity;

public final class FakePositionRunnable implements Runnable {
    public final SoundMasteringActivity activity;

    public FakePositionRunnable(SoundMasteringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fxSurfaceView.reset();
        activity.fxSurfaceView.setFakePosition(true);
    }
}
