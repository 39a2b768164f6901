/*
 * Maps the tempo seek bar to a playback tempo of progress / 100 with a floor of 0.01. The tempo is
 * shown in tempoText, applied through superPower.setTempo, and bpmText is refreshed from
 * superPower.getBpm. The same work runs during a drag and again at release.
 */
package app.brarilor.listeners;

import android.widget.SeekBar;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;
import com.welronor.bravevel.superpowered.SuperPower;

import app.text.StringHelper;
import app.util.MediaUtils;
import timber.log.Timber;

public class TempoSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ProBrariLor changer;

    /**
     * Constructs a TempoSeekListener.
     *
     * @param changer The ProBrariLor instance that owns the tempo seek bar and text views.
     */
    public TempoSeekListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        // Progress 125 gives tempo 1.25; progress 0 would give 0.0, so it is raised to 0.01.
        double d = progress / 100.0d;
        if (d < 0.01d) {
            d = 0.01d;
        }
        this.changer.tempoText.setText("" + d);
        SuperPower superPower = this.changer.superPower;
        if (superPower != null) {
            superPower.setTempo(d, true);
        }
        // The BPM shown is read from superPower after the new tempo was set, and the same
        // formatted value is written to the debug log through Timber.
        this.changer.bpmText.setText(StringHelper.newBuilder("").append(MediaUtils.formatDecimal(this.changer.superPower.getBpm())).toString());
        String str = "" + MediaUtils.formatDecimal(this.changer.superPower.getBpm());
        Object[] objArr = new Object[0];
        Timber.d(str, objArr);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // At release the value is read back from tempoBar, and bpmText is refreshed only when
        // superPower is set.
        double d = (float) this.changer.tempoBar.getProgress() / 100.0d;
        if (d < 0.01d) {
            d = 0.01d;
        }
        this.changer.tempoText.setText("" + d);
        SuperPower superPower = this.changer.superPower;
        if (superPower != null) {
            superPower.setTempo(d, true);
            this.changer.bpmText.setText(StringHelper.newBuilder("").append(MediaUtils.formatDecimal(this.changer.superPower.getBpm())).toString());
        }
    }
}
