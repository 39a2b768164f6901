/*
 * Dialog confirm handler that reads the mono/stereo choice into the generator, then either reuses
 * a cached song for the chosen noise type or records the current settings and calls applyChannels.
 * Each of the five noise types has its own cached Song, plus the sample rate, volume, channel
 * count and duration it was made with. When all four values match the current settings, the cached
 * song becomes currentSong and applyCachedSong runs. Otherwise the four values are copied into
 * that type's slots and applyChannels runs.
 */
package app.noise.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welronor.bravevel.noise_generator.NoiseGenerator;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

public final class ChannelSelectListener implements DialogInterface.OnClickListener {

  public final NoiseGenerator generator;
  public final RadioGroup radioGroup;
  /**
   * Noise type the dialog was opened for, 0 white through 4 violet. Any other value skips the
   * cache step and goes straight to applyChannels.
   */
  public final int index;

  public ChannelSelectListener(NoiseGenerator generator, RadioGroup radioGroup, int index) {
    this.generator = generator;
    this.radioGroup = radioGroup;
    this.index = index;
  }


  @Override
  public final void onClick(DialogInterface dialog, int which) {
    final NoiseGenerator generator = this.generator;
    final RadioGroup radioGroup = this.radioGroup;
    final int index = this.index;

    // Only the mono button gives 1 channel. Any other checked id, including -1 when nothing is
    // checked, gives 2.
    switch (radioGroup.getCheckedRadioButtonId()) {
      case R.id.mono:
        generator.channels = 1;
        break;
      default:
        generator.channels = 2;
    }

    ((RadioButton) generator.noiseTypeGroup.getChildAt(generator.noiseTypeIndex))
            .setChecked(true);

    Song current;
    switch (index) {
      case 0:                                                           //white noise
        current = generator.whiteSong;
        // A cache hit needs a stored song and an exact match on all four settings. For example, a
        // white song made at 44100 Hz in stereo is reused only while sampleRate is still 44100 and
        // channels is still 2.
        if (current != null && generator.whiteRate == generator.sampleRate
                && generator.whiteVolume == generator.volume
                && generator.whiteChannels == generator.channels
                && generator.whiteDuration == generator.duration) {
          generator.currentSong = current;
          generator.applyCachedSong();
          // Returning here skips applyChannels, so a cache hit leads to no regeneration.
          return;
        }
        // Recording the settings before applyChannels runs lets a later confirmation with the same
        // values take the branch above, provided whiteSong has been set by then.
        generator.whiteRate = generator.sampleRate;
        generator.whiteVolume = generator.volume;
        generator.whiteChannels = generator.channels;
        generator.whiteDuration = generator.duration;
        break;
      case 1:                                                           //pink noise
        current = generator.pinkSong;
        if (current != null && generator.pinkRate == generator.sampleRate
                && generator.pinkVolume == generator.volume
                && generator.pinkChannels == generator.channels
                && generator.pinkDuration == generator.duration) {
          generator.currentSong = current;
          generator.applyCachedSong();
          return;
        }
        generator.pinkRate = generator.sampleRate;
        generator.pinkVolume = generator.volume;
        generator.pinkChannels = generator.channels;
        generator.pinkDuration = generator.duration;
        break;
      case 2:                                                           //brown noise
        current = generator.brownSong;
        if (current != null && generator.brownRate == generator.sampleRate
                && generator.brownVolume == generator.volume
                && generator.brownChannels == generator.channels
                && generator.brownDuration == generator.duration) {
          generator.currentSong = current;
          generator.applyCachedSong();
          return;
        }
        generator.brownRate = generator.sampleRate;
        generator.brownVolume = generator.volume;
        generator.brownChannels = generator.channels;
        generator.brownDuration = generator.duration;
        break;
      case 3:                                                           //blue noise
        current = generator.blueSong;
        if (current != null && generator.blueRate == generator.sampleRate
                && generator.blueVolume == generator.volume
                && generator.blueChannels == generator.channels
                && generator.blueDuration == generator.duration) {
          generator.currentSong = current;
          generator.applyCachedSong();
          return;
        }
        generator.blueRate = generator.sampleRate;
        generator.blueVolume = generator.volume;
        generator.blueChannels = generator.channels;
        generator.blueDuration = generator.duration;
        break;
      case 4:                                                           //violet noise
        current = generator.violetSong;
        if (current != null && generator.violetRate == generator.sampleRate
                && generator.violetVolume == generator.volume
                && generator.violetChannels == generator.channels
                && generator.violetDuration == generator.duration) {
          generator.currentSong = current;
          generator.applyCachedSong();
          return;
        }
        generator.violetRate = generator.sampleRate;
        generator.violetVolume = generator.volume;
        generator.violetChannels = generator.channels;
        generator.violetDuration = generator.duration;
        break;
    }
    // Reached only on a cache miss or an index outside 0-4.
    generator.applyChannels();
  }
}
