/*
 * Raises the tempo seek bar by the current speed step, working like the speed-down button, and
 * ignores any result above 200, which is a rate of 2.0.
 */
package e.g.a.brarilor;

import android.view.View;

import com.welronor.bravevel.speed_changer.BrariLor;

/**
 * Handles the speed-up button in BrariLor.
 */
public final class BrariLorSpeedUpListener implements View.OnClickListener {

    public final BrariLor brariLor;

    public BrariLorSpeedUpListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onClick(View v) {
        final BrariLor sc = brariLor;
        // With step 1.0 at progress 150, 1.5 plus 1.0 gives 2.5, which is above 2, so the click is
        // ignored and the bar is not clamped to 200.
        if (sc.speedStep > 0.01) {
            double speed = (sc.tempoSeekBar.getProgress() / 100.0) + sc.speedStep;
            if (speed <= 2) {
                sc.tempoSeekBar.setProgress((int) (speed * 100));
            }
        } else {
            int speed = sc.tempoSeekBar.getProgress() + 1;
            if (speed <= 200) {
                sc.tempoSeekBar.setProgress(speed);
            }
        }
    }
}
