/*
 * Radio-group listener that maps the checked noise button to noiseTypeIndex 0 to 4 and applies it,
 * after hiding the keyboard and stopping playback.
 */
package app.noise.listeners;

import android.widget.RadioGroup;

import com.welronor.bravevel.noise_generator.NoiseGenerator;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class NoiseTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

  public final NoiseGenerator generator;

  public NoiseTypeChangeListener(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    final NoiseGenerator generator = this.generator;
    MediaUtils.hideKeyboard(generator, generator.filenameEditText);

    if (generator.playerFragment.isPlaying())
      generator.playerFragment.playButton.performClick();

    // The long-click listeners and ResetNoiseTypeListener set this flag. The first change after
    // that is swallowed and the flag is cleared, but the keyboard hiding and playback stop above
    // still run.
    if (generator.skipNextRadioChange) {
      generator.skipNextRadioChange = false;
      return;
    }

    // An id outside these five keeps the previous index.
    if (checkedId == R.id.white_noise) {
      generator.noiseTypeIndex = 0;
    } else if (checkedId == R.id.pink_noise) {
      generator.noiseTypeIndex = 1;
    } else if (checkedId == R.id.brown_noise) {
      generator.noiseTypeIndex = 2;
    } else if (checkedId == R.id.blue_noise) {
      generator.noiseTypeIndex = 3;
    } else if (checkedId == R.id.violet_noise) {
      generator.noiseTypeIndex = 4;
    }

    generator.applyNoiseType();
  }
}
