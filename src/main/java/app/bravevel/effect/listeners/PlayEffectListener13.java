package app.bravevel.effect.listeners;

import android.view.View;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class PlayEffectListener13 implements View.OnClickListener {
  public final AddSongEffect effect;

  public PlayEffectListener13(AddSongEffect effect) {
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
        // Same guard as the other effect buttons: idle music is started before effect
        // thirteen plays.
        effect.applyPreset(effect.effectSound13);
      }
    }
  }
}
