/*
 * Raises the tempo bar by the current tempoStep, skipping any step that would take the tempo above
 * 4.0, which is progress 400.
 */
package app.brarilor.listeners;

import android.view.View;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

public final class TempoIncreaseListener implements View.OnClickListener {
    public final ProBrariLor changer;

    public TempoIncreaseListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void onClick(View view) {
        ProBrariLor changer = this.changer;
        // Progress 350 with step 1.0 gives 4.5, so that step is skipped rather than clamped. With
        // the 0.01 step, the else branch adds one progress unit up to 400.
        if (changer.tempoStep > 0.01) {
            double d = (changer.tempoBar.getProgress() / 100.0) + changer.tempoStep;
            if (d <= 4.0) {
                changer.tempoBar.setProgress((int) (d * 100.0));
            }
        } else {
            int i = changer.tempoBar.getProgress() + 1;
            if (i <= 400) {
                changer.tempoBar.setProgress(i);
            }
        }
    }
}
