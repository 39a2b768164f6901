package app.bravevel.effect.listeners;

import android.view.View;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class PlayEffectListener1 implements View.OnClickListener {
  public final AddSongEffect effect;

  public PlayEffectListener1(AddSongEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void onClick(View v) {
    if (effect.interactionEnabled) {
      if (effect.superPower != null) {
        if (!effect.superPower.isPlaying()) {
          effect.startPlayback();
          effect.playbackState = 0;
        }
        // Plays only when effects are ready and the music player exists; if the music is idle it
        // starts first, so the effect is heard at once.
        effect.applyPreset(effect.effectSound1);
      }
    }
  }
}
