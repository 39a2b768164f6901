/*
 * Click handler that only asks musicWaveform to redraw; invalidate() schedules a fresh draw and
 * changes no data.
 */
package app.bravevel.effect.listeners;

import android.view.View;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class InvalidateWaveformClickListener implements View.OnClickListener {
  public final AddSongEffect effect;

  public InvalidateWaveformClickListener(AddSongEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void onClick(View v) {
    effect.musicWaveform.invalidate();
  }
}
