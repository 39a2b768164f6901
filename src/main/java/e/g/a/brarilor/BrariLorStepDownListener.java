/*
 * Lowers the pitch seek bar by the current pitch step, cast to int. A result below 0 is ignored
 * rather than clamped: with step 100 at progress 50, nothing happens.
 */
package e.g.a.brarilor;

import android.view.View;

import com.welronor.bravevel.speed_changer.BrariLor;

/**
 * Handles the pitch step-down button in BrariLor.
 */
public final class BrariLorStepDownListener implements View.OnClickListener {

    public final BrariLor brariLor;

    public BrariLorStepDownListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onClick(View v) {
        final BrariLor sc = brariLor;
        int progress = (int) (sc.pitchSeekBar.getProgress() - sc.pitchStep);
        if (progress >= 0) {
            sc.pitchSeekBar.setProgress(progress);
        }
    }
}
