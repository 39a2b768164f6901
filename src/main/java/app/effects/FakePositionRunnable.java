/*
 * Resets the activity's XY pad view and then switches on its fake-position mode, in that order.
 */
package app.effects;

import com.welronor.bravevel.mixing.MixingActivity;

public final class FakePositionRunnable implements Runnable {
    public final MixingActivity activity;

    public FakePositionRunnable(MixingActivity mixingActivity) {
        this.activity = mixingActivity;
    }

    public final void run() {
        MixingActivity mixingActivity = this.activity;
        mixingActivity.xyPadView.reset();
        mixingActivity.xyPadView.setFakePosition(true);
    }
}
