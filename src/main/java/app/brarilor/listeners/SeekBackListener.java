/*
 * Lowers the pitch bar by the current scaleValue step, so 2400 with step 100 becomes 2300 (-100
 * cents). The click is ignored, not clamped, when the result would drop below 0.
 */
package app.brarilor.listeners;

import android.view.View;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

public final class SeekBackListener implements View.OnClickListener {
    public final ProBrariLor changer;

    public SeekBackListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void onClick(View view) {
        ProBrariLor changer = this.changer;
        int i = (int) (changer.pitchBar.getProgress() - changer.scaleValue);
        if (i >= 0) {
            changer.pitchBar.setProgress(i);
        }
    }
}
