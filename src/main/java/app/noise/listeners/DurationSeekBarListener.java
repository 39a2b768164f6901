/*
 * Seek bar listener that copies the progress into the generator's duration and shows it in the
 * label, formatted after multiplying by 1000.
 */
package app.noise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

import app.util.MediaUtils;

public class DurationSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  public final NoiseGenerator generator;
  public final TextView label;

  public DurationSeekBarListener(NoiseGenerator generator, TextView label) {
    this.generator = generator;
    this.label = label;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Zero is raised to 1 so duration never becomes 0. For example, progress 0 stores 1, and the
    // label shows formatDuration(1000).
    if (progress == 0) progress = 1;
    this.generator.duration = progress;
    this.label.setText(MediaUtils.formatDuration(progress * 1000));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
