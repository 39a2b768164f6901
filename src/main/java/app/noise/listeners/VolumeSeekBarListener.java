/*
 * Seek bar listener that stores the progress as the generator's volume and shows it in the label
 * divided by 100.
 */
package app.noise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

import app.text.StringHelper;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  public final NoiseGenerator generator;
  public final TextView label;

  public VolumeSeekBarListener(NoiseGenerator generator, TextView label) {
    this.generator = generator;
    this.label = label;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Zero is raised to 1 so volume never becomes 0. For example, progress 50 shows 0.5, and
    // progress 0 shows 0.01.
    if (progress == 0) progress = 1;
    this.generator.volume = progress;
    this.label.setText(StringHelper.newBuilder("").append(this.generator.volume / 100.0).toString());
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
