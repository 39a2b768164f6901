/*
 * Raises the pitch seek bar by the current pitch step, cast to int. A result above 2400, the top
 * of the range that PitchSeekBarListener maps to +1200 cents, is ignored rather than clamped.
 */
package e.g.a.brarilor;

import android.view.View;

import com.welronor.bravevel.speed_changer.BrariLor;

/**
 * Handles the pitch step-up button in BrariLor.
 */
public final class BrariLorStepUpListener implements View.OnClickListener {

    public final BrariLor brariLor;

    public BrariLorStepUpListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onClick(View v) {
        final BrariLor sc = brariLor;
        int progress = (int) (sc.pitchSeekBar.getProgress() + sc.pitchStep);
        if (progress <= 2400) {
            sc.pitchSeekBar.setProgress(progress);
        }
    }
}
