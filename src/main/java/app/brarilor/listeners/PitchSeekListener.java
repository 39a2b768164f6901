/*
 * Turns the pitch seek bar into a pitch shift in cents by subtracting 2400 from the progress. The
 * result is written into pitchText through StringHelper and applied with
 * superPower.setPitchShiftCents while superPower is set.
 */
package app.brarilor.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;
import com.welronor.bravevel.superpowered.SuperPower;

import app.text.StringHelper;

public class PitchSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ProBrariLor changer;

    /**
     * Constructs a PitchSeekListener.
     *
     * @param changer The ProBrariLor instance that owns the pitch seek bar and text view.
     */
    public PitchSeekListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        TextView textView = this.changer.pitchText;
        StringBuilder newBuilder = StringHelper.newBuilder("");
        // The bar is centred on 2400. Progress 2500 gives +100 cents, 2300 gives -100, and 4800,
        // the upper bound SeekForwardListener keeps, gives +2400.
        int pitchProgress = i - 2400;
        StringHelper.appendAndSetText(newBuilder, pitchProgress, textView);
        // superPower may be null, in which case only the label changes.
        SuperPower superPower = this.changer.superPower;
        if (superPower != null) {
            superPower.setPitchShiftCents(pitchProgress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int pitchProgress = this.changer.pitchBar.getProgress() - 2400;
        this.changer.pitchText.setText("" + pitchProgress);
        SuperPower superPower = this.changer.superPower;
        if (superPower != null) {
            superPower.setPitchShiftCents(pitchProgress);
        }
    }
}
