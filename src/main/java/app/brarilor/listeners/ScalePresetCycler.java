/*
 * Cycles the step size used by SeekBackListener and SeekForwardListener through five presets: 1,
 * 10, 25, 100 and 1000. The chosen step is stored in scaleValue and shown in scaleLabel.
 */
package app.brarilor.listeners;

import android.view.View;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

public final class ScalePresetCycler implements View.OnClickListener {
    public final ProBrariLor changer;

    public ScalePresetCycler(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void onClick(View view) {
        ProBrariLor changer = this.changer;
        int i = changer.scaleIndex + 1;
        changer.scaleIndex = i;
        // The index wraps after 4. From 4 a click gives 5, which is reset to 0, so scaleValue
        // returns to 1.0 and the label to "1".
        if (i > 4) changer.scaleIndex = 0;
        int i2 = changer.scaleIndex;
        // Each branch sets scaleValue and its label together. An index below 0 matches no branch
        // and leaves everything unchanged.
        if (i2 == 0) {
            changer.scaleValue = 1.0;
            changer.scaleIndex = 0;
            changer.scaleLabel.setText("1");
        } else if (i2 == 1) {
            changer.scaleValue = 10.0;
            changer.scaleIndex = 1;
            changer.scaleLabel.setText("10");
        } else if (i2 == 2) {
            changer.scaleValue = 25.0;
            changer.scaleIndex = 2;
            changer.scaleLabel.setText("25");
        } else if (i2 == 3) {
            changer.scaleValue = 100.0;
            changer.scaleIndex = 3;
            changer.scaleLabel.setText("100");
        } else if (i2 == 4) {
            changer.scaleValue = 1000.0;
            changer.scaleIndex = 4;
            changer.scaleLabel.setText("1000");
        }
    }
}
