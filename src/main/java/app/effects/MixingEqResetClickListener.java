/*
 * Resets the mixing activity's custom tempo and its three EQ levels to neutral values, moves the
 * five on-screen sliders to 0.5 to match, and sends the result to the player in one setCustom
 * call.
 */
package app.effects;

import android.view.View;

import com.welronor.bravevel.fensaria.ENRefreshView;
import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;

public final class MixingEqResetClickListener implements View.OnClickListener {

    public final MixingActivity mixingActivity;
    public final ENRefreshView refreshView;
    public final MixingEffectViewCustom effectView;

    public MixingEqResetClickListener(MixingActivity mixingActivity, ENRefreshView refreshView, MixingEffectViewCustom effectView) {
        this.mixingActivity = mixingActivity;
        this.refreshView = refreshView;
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        refreshView.startRefresh();
        mixingActivity.customTempo = 1.0f;
        mixingActivity.customLow = 0.5f;
        mixingActivity.customMid = 0.5f;
        mixingActivity.customHigh = 0.5f;
        effectView.setSliderValues(0.5f, 0.5f, 0.5f, 0.5f, 0.5f);
        // The pitch argument is customPitch minus 12, and the reset leaves customPitch itself as
        // it was; the three 0.0f arguments are fixed, and the rest come from the fields written
        // just above.
        mixingActivity.superPower.setCustom(true, mixingActivity.customTempo, mixingActivity.customPitch - 12, 0.0f, 0.0f, 0.0f, mixingActivity.customLow, mixingActivity.customMid, mixingActivity.customHigh);
    }
}
