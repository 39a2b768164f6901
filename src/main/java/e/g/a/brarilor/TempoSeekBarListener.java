/*
 * Turns tempo seek bar progress into a rate of progress divided by 100, with a floor of 0.5. It
 * shows the rate and passes it to the player with a true flag when a player exists, both on a
 * progress change and when a drag ends.
 */
package e.g.a.brarilor;

import android.widget.SeekBar;

import com.welronor.bravevel.speed_changer.BrariLor;

public class TempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BrariLor brariLor;
    public TempoSeekBarListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double tempo = progress / 100d;
        // The floor also applies when the bar itself goes below 50: progress 30 gives 0.3, which
        // is shown and applied as 0.5.
        if (tempo < 0.5d) {
            tempo = 0.5d;
        }
        brariLor.tempoValueText.setText(tempo + "");
        if (brariLor.superPower != null) {
            brariLor.superPower.setTempo(tempo, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        double tempo = (float) brariLor.tempoSeekBar.getProgress() / 100d;
        if (tempo < 0.5d) {
            tempo = 0.5d;
        }
        brariLor.tempoValueText.setText(tempo + "");
        if (brariLor.superPower != null) {
            brariLor.superPower.setTempo(tempo, true);
        }
    }
}
