/*
 * Converts seek bar progress into a duration in milliseconds on the shared QuanoVan instance and
 * shows the stored value in a label, raising progress 0 to one second.
 */
package quanovan.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.noise.QuanoVan;

import app.text.StringHelper;

public class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final QuanoVan remover;
    public final TextView label;

    public DurationSeekListener(QuanoVan remover, TextView label) {
        this.remover = remover;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Zero maps to 1000 ms rather than 0, so this bar never stores a duration below one
        // second; progress 5 stores 5000 ms.
        if (progress == 0) {
            remover.durationMs = 1 * 1000;
        } else {
            remover.durationMs = progress * 1000;
        }

        StringHelper.appendAndSetText(StringHelper.newBuilder(""), remover.durationMs, label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
