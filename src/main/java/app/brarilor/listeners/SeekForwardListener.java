/*
 * Raises the pitch bar by the current scaleValue step, so 2400 with step 1000 becomes 3400. A step
 * that would pass 4800 is ignored rather than clamped, so 4000 plus 1000 does nothing.
 */
package app.brarilor.listeners;

import android.view.View;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

public final class SeekForwardListener implements View.OnClickListener {
    public final ProBrariLor changer;

    public SeekForwardListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void onClick(View view) {
        ProBrariLor changer = this.changer;
        int i = (int) (changer.pitchBar.getProgress() + changer.scaleValue);
        if (i <= 4800) {
            changer.pitchBar.setProgress(i);
        }
    }
}
