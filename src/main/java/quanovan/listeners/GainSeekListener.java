/*
 * Turns seek bar progress into a gain level on the shared QuanoVan instance and shows that stored
 * level, not the raw progress, in the given label.
 */
package quanovan.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.noise.QuanoVan;

import app.text.StringHelper;

public class GainSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final QuanoVan remover;
    public final TextView label;

    public GainSeekListener(QuanoVan remover, TextView label) {
        this.remover = remover;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each step is worth 100 and 0 is treated as 1, so progress 0 and progress 1 both store
        // 100, while progress 7 stores 700.
        if (progress == 0) {
            remover.gainLevel = 1 * 100;
        } else {
            remover.gainLevel = progress * 100;
        }

        TextView displayLabel = label;
        StringBuilder buf = StringHelper.newBuilder("");
        StringHelper.appendAndSetText(buf, remover.gainLevel, displayLabel);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
