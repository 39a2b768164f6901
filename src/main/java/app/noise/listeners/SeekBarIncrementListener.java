/*
 * Click handler that raises the seek bar by the generator's seekStep. SeekBar clamps the result at
 * its maximum, and the bar's change listener receives the new progress.
 */
package app.noise.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

public final class SeekBarIncrementListener implements View.OnClickListener {

  public final NoiseGenerator generator;
  public final SeekBar seekBar;

  public SeekBarIncrementListener(NoiseGenerator generator, SeekBar seekBar) {
    this.generator = generator;
    this.seekBar = seekBar;
  }

  @Override
  public final void onClick(View v) {
    seekBar.setProgress(seekBar.getProgress() + generator.seekStep);
  }
}
