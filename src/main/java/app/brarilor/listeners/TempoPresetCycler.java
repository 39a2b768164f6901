/*
 * Cycles tempoStep, the increment used by TempoIncreaseListener and TempoDecreaseListener, through
 * 0.01, 0.1, 0.5 and 1. The chosen step is shown in tempoLabel.
 */
package app.brarilor.listeners;

import android.view.View;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

public final class TempoPresetCycler implements View.OnClickListener {
    public final ProBrariLor changer;

    public TempoPresetCycler(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void onClick(View view) {
        ProBrariLor changer = this.changer;
        int i = changer.tempoIndex + 1;
        changer.tempoIndex = i;
        // There are four presets, so the index wraps after 3. From 3 a click gives 4, which is
        // reset to 0 and brings tempoStep back to 0.01, the value that makes those listeners step
        // by one progress unit.
        if (i > 3) changer.tempoIndex = 0;
        int i2 = changer.tempoIndex;
        if (i2 == 0) {
            changer.tempoStep = 0.01;
            changer.tempoIndex = 0;
            changer.tempoLabel.setText("0.01");
        } else if (i2 == 1) {
            changer.tempoStep = 0.1;
            changer.tempoIndex = 1;
            changer.tempoLabel.setText("0.1");
        } else if (i2 == 2) {
            changer.tempoStep = 0.5;
            changer.tempoIndex = 2;
            changer.tempoLabel.setText("0.5");
        } else if (i2 == 3) {
            changer.tempoStep = 1.0;
            changer.tempoIndex = 3;
            changer.tempoLabel.setText("1");
        }
    }
}
