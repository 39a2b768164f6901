/*
 * Lowers the tempo seek bar, where progress 100 means a rate of 1.0, by the current speed step,
 * and ignores any result below 50.
 */
package e.g.a.brarilor;

import android.view.View;

import com.welronor.bravevel.speed_changer.BrariLor;

/**
 * Handles the speed-down button in BrariLor.
 */
public final class BrariLorSpeedDownListener implements View.OnClickListener {

    public final BrariLor brariLor;

    public BrariLorSpeedDownListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onClick(View v) {
        final BrariLor sc = brariLor;
        // Steps above 0.01 are worked out in doubles: at progress 150 with step 0.5, 1.5 minus 0.5
        // gives 1.0 and so progress 100. Step 0.01 lowers the progress by one unit.
        if (sc.speedStep > 0.01) {
            double speed = (sc.tempoSeekBar.getProgress() / 100.0) - sc.speedStep;
            if (speed >= 0.5) {
                sc.tempoSeekBar.setProgress((int) (speed * 100));
            }
        } else {
            int speed = sc.tempoSeekBar.getProgress() - 1;
            if (speed >= 50) {
                sc.tempoSeekBar.setProgress(speed);
            }
        }
    }
}
