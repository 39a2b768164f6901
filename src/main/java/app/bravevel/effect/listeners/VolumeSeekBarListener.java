/*
 * One seek bar splits loudness between the music and the effect: progress p gives the effect p
 * percent and the music 100 − p. While dragging, both labels show the percentages, and the players
 * follow only user moves. On release the labels return to their names, and both gains are applied
 * again and logged.
 */
package app.bravevel.effect.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.add_song_effect.AddSongEffect;
import com.ob.audip.R;
import app.text.StringHelper;
import timber.log.Timber;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final TextView effectVolumeText;
  public final AddSongEffect effect;
  public final TextView musicVolumeText;

  public VolumeSeekBarListener(
      AddSongEffect effect, TextView musicVolumeText, TextView effectVolumeText) {
    this.effect = effect;
    this.musicVolumeText = musicVolumeText;
    this.effectVolumeText = effectVolumeText;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // With p = 30 the music shows 70 % and the effect 30 %.
    effect.musicVolumePercent = 100 - progress;
    musicVolumeText.setText(
        StringHelper.newBuilder("")
            .append(effect.musicVolumePercent)
            .append(" %")
            .toString());
    effectVolumeText.setText(progress + " %");
    // Gains are percent over 50, so 50 gives 1.0 for both. p = 30 gives music 1.4 and effect 0.6,
    // and p = 0 gives music 2.0 and effect 0.
    effect.musicVolume = ((100f - progress) / 50f) * 1.0f;
    effect.effectVolume = (progress / 50f) * 1.0f;
    // Programmatic setProgress calls still update the fields and labels but leave the players
    // alone.
    if (fromUser) {
      if (effect.superPower != null) {
        effect.superPower.setVolume(effect.musicVolume);
        effect.volume = effect.musicVolume;
      }
    }
    if (fromUser) {
      if (effect.effectPlayer != null) {
        effect.effectPlayer.setVolume(effect.effectVolume);
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    musicVolumeText.setText(effect.getString(R.string.music_volume));
    effectVolumeText.setText(effect.getString(R.string.effect_volume));
    if (effect.superPower != null) {
      effect.superPower.setVolume(effect.musicVolume);
      effect.volume = effect.musicVolume;
    }
    if (effect.effectPlayer != null) {
      effect.effectPlayer.setVolume(effect.effectVolume);
    }
    Timber.tag("KARA")
        .d(
            StringHelper.newBuilder("")
                .append(effect.musicVolume)
                .append(" ")
                .append(effect.effectVolume)
                .toString());
  }
}
