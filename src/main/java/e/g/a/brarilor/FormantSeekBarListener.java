/*
 * Maps formant seek bar progress to progress divided by 10, shows the value in formantValueText
 * and passes it to the player when one exists. Both a progress change and the end of a drag do
 * this.
 */
package e.g.a.brarilor;

import android.widget.SeekBar;

import com.welronor.bravevel.speed_changer.BrariLor;

public class FormantSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BrariLor brariLor;

    public FormantSeekBarListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double f = 0;
        // Progress 25 becomes 2.5 and is shown as "2.5"; progress 0 stays 0.0.
        if (progress != 0) {
            f = progress / 10d;
        }
        brariLor.formantValueText.setText(f + "");
        if (brariLor.superPower != null) {
            brariLor.superPower.setFormant(f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Here the progress is read from the bar itself and the same mapping is repeated, so the
        // player ends on the value where the drag was released.
        double formant = 0;
        int progress = brariLor.formantSeekBar.getProgress();
        if (progress != 0) {
            formant = progress / 10d;
        }
        brariLor.formantValueText.setText(formant + "");
        if (brariLor.superPower != null) {
            brariLor.superPower.setFormant(formant);
        }
    }
}
