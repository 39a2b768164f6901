/*
 * Turns pitch seek bar progress into cents by subtracting 1200, shows the number and passes it to
 * the player when one exists, both on a progress change and when a drag ends.
 */
package e.g.a.brarilor;

import app.text.StringHelper;

import android.widget.SeekBar;

import com.welronor.bravevel.speed_changer.BrariLor;

public class PitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BrariLor brariLor;

    public PitchSeekBarListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StringBuilder builder = StringHelper.newBuilder("");
        // Progress 1200 means no shift. Within the 0 to 2400 bounds that the step buttons keep,
        // the range is -1200 to +1200 cents; progress 1500 gives +300.
        int cents = progress - 1200;
        StringHelper.appendAndSetText(builder, cents, brariLor.pitchValueText);
        if (brariLor.superPower != null) {
            brariLor.superPower.setPitchShiftCents(cents);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = brariLor.pitchSeekBar.getProgress() - 1200;
        brariLor.pitchValueText.setText(progress + "");
        if (brariLor.superPower != null) {
            brariLor.superPower.setPitchShiftCents(progress);
        }
    }
}
