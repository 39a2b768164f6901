/*
 * Click handler that advances the generator's duration index and applies it through
 * setDurationIndex.
 */
package app.noise.listeners;

import android.view.View;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

public final class DurationCycleListener implements View.OnClickListener {

  public final NoiseGenerator generator;

  public DurationCycleListener(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public final void onClick(View v) {
    final NoiseGenerator generator = this.generator;
    // Keeps the index within 0-8: incrementing past 8 wraps to 0.
    if (++generator.durationIndex > 8)
      generator.durationIndex = 0;
    generator.setDurationIndex(generator.durationIndex);
  }
}
