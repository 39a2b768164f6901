package app.noise.listeners;

import android.view.View;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

import app.util.MediaUtils;

/**
 * Long press selects pink noise (index 1) and applies it at once.
 */
public final class PinkNoiseLongClickListener implements View.OnLongClickListener {

  public final NoiseGenerator generator;

  public PinkNoiseLongClickListener(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public final boolean onLongClick(View v) {
    final NoiseGenerator generator = this.generator;
    MediaUtils.hideKeyboard(generator, generator.filenameEditText);

    if (generator.playerFragment.isPlaying()) {
      generator.playerFragment.playButton.performClick();
    }

    generator.noiseTypeIndex = 1;
    // Marks the radio change that follows so it does not apply the type a second time.
    generator.skipNextRadioChange = true;

    generator.applyNoiseType();
    return true;
  }
}
