/*
 * Seek-bar listener that stores the level setting on the normaliser and shows it unchanged in the
 * label; the touch callbacks do nothing.
 */
package app.normalise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

public class LevelSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final AudioNormalize normaliser;

    public LevelSeekListener(AudioNormalize normalise, TextView levelValueTextView) {
        this.normaliser = normalise;
        this.label = levelValueTextView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress 0 is raised to 1, so the level is never 0. For example, progress 0 stores and
        // shows 1, and progress 6 stores 6.
        normaliser.levelSetting = (i == 0) ? 1 : i;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), normaliser.levelSetting, label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
