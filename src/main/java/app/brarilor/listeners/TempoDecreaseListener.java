/*
 * Lowers the tempo bar, whose progress divided by 100 is the tempo, by the current tempoStep. It
 * never sets the bar below progress 1, which is tempo 0.01.
 */
package app.brarilor.listeners;

import android.view.View;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

public final class TempoDecreaseListener implements View.OnClickListener {
    public final ProBrariLor changer;

    public TempoDecreaseListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void onClick(View view) {
        ProBrariLor changer = this.changer;
        // Steps above 0.01 are worked out in tempo units, so progress 150 with step 0.5 gives 1.0
        // and progress 100. A 0.01 step equals one progress unit, so the else branch just
        // subtracts 1.
        if (changer.tempoStep > 0.01) {
            double d = (changer.tempoBar.getProgress() / 100.0) - changer.tempoStep;
            if (d >= 0.01) {
                changer.tempoBar.setProgress((int) (d * 100.0));
            }
        } else {
            int i = changer.tempoBar.getProgress() - 1;
            if (i >= 1) {
                changer.tempoBar.setProgress(i);
            }
        }
    }
}
