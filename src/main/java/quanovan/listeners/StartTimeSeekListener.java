/*
 * Sets the second where the noise profile starts, keeping a ten-second window inside the output
 * song, and shows the chosen time while the user drags.
 */
package quanovan.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.noise.QuanoVan;
import com.ob.audip.R;

import app.util.MediaUtils;

public class StartTimeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final QuanoVan remover;
    public final TextView label;

    public StartTimeSeekListener(QuanoVan remover, TextView label) {
        this.remover = remover;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: a 60000 ms song with progress 55 gives 55000 + 10000 = 65000 > 60000, so the
        // start is pulled back to the bar maximum minus 10 and the bar is moved there.
        if (progress * 1000 + 10 * 1000 > remover.outputSong.getDuration()) {
            remover.noiseProfileStartSec = seekBar.getMax() - 10;
            seekBar.setProgress(remover.noiseProfileStartSec);
        } else {
            remover.noiseProfileStartSec = progress;
            // setProgress above calls back with fromUser false, so a clamp leaves the label
            // unchanged.
            if (fromUser) {
                label.setText(remover.getString(R.string.select_starting_time_of_noise_profile) + " :- " + MediaUtils.formatDurationLong(progress * 1000));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
