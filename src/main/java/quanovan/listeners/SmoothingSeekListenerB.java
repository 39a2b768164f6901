/*
 * Copies seek bar progress into the shared smoothing level unchanged, then hands that level and 1
 * to StringHelper.appendSumAndShow to fill the label.
 */
package quanovan.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.noise.QuanoVan;

import app.text.StringHelper;

public class SmoothingSeekListenerB implements SeekBar.OnSeekBarChangeListener {

    public final QuanoVan remover;
    public final TextView label;

    public SmoothingSeekListenerB(QuanoVan remover, TextView label) {
        this.remover = remover;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 stores 0; SmoothingSeekListener writes the same field, so the last bar moved
        // decides the value.
        remover.smoothingLevel = progress;

        TextView displayLabel = label;
        StringBuilder buf = StringHelper.newBuilder("");
        StringHelper.appendSumAndShow(remover.smoothingLevel, 1, buf, displayLabel);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
