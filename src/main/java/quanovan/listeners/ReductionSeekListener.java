/*
 * Copies seek bar progress straight into the shared reduction level and shows the stored level in
 * the label; unlike SensitivitySeekListener, progress 0 stays 0.
 */
package quanovan.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.noise.QuanoVan;

import app.text.StringHelper;

public class ReductionSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final QuanoVan remover;
    public final TextView label;

    public ReductionSeekListener(QuanoVan remover, TextView label) {
        this.remover = remover;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This listener and SensitivitySeekListener both write reductionLevel, so whichever bar
        // moved last decides what the slot store listeners copy into a mode.
        remover.reductionLevel = progress;
        TextView displayLabel = label;
        StringBuilder buf = StringHelper.newBuilder("");
        StringHelper.appendAndSetText(buf, remover.reductionLevel, displayLabel);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
