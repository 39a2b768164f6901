/*
 * Maps the formant seek bar to a formant value of one tenth of the bar's progress. The value is
 * shown in formantText and passed to superPower.setFormant whenever superPower is set. The same
 * update runs during a drag and again at release.
 */
package app.brarilor.listeners;

import android.widget.SeekBar;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;
import com.welronor.bravevel.superpowered.SuperPower;

public class FormantSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ProBrariLor changer;

    /**
     * Constructs a FormantSeekListener.
     *
     * @param changer The ProBrariLor instance that owns the formant seek bar and text views.
     */
    public FormantSeekListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        double d = 0.0d;
        // Progress is divided by 10, so 15 gives 1.5 and 0 gives 0.0; the zero case just keeps d
        // at its starting value.
        if (i != 0) {
            d = i / 10.0d;
        }
        this.changer.formantText.setText("" + d);
        SuperPower superPower = this.changer.superPower;
        if (superPower != null) {
            superPower.setFormant(d);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // At release the value is read back from changer.formantBar rather than taken from the
        // callback argument, and the same text and SuperPower update is repeated.
        int progress = this.changer.formantBar.getProgress();
        double d = 0.0d;
        if (progress != 0) {
            d = progress / 10.0d;
        }
        this.changer.formantText.setText("" + d);
        SuperPower superPower = this.changer.superPower;
        if (superPower != null) {
            superPower.setFormant(d);
        }
    }
}
