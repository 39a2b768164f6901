/*
 * Writes seek bar progress into the shared reduction level with 0 raised to 1, then shows the
 * stored level in the label.
 */
package quanovan.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.noise.QuanoVan;

import app.text.StringHelper;

public class SensitivitySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final QuanoVan remover;
    public final TextView label;

    public SensitivitySeekListener(QuanoVan remover, TextView label) {
        this.remover = remover;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 and progress 1 both store 1, so this bar never sets the level to zero; any
        // other value passes unchanged.
        if (progress == 0) {
            progress = 1;
        }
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
