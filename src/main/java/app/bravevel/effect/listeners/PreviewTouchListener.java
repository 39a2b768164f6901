/*
 * Tracks whether a finger is down while music plays. touchActive turns true on ACTION_DOWN only if
 * both players exist and superPower is playing, and turns false on ACTION_UP.
 */
package app.bravevel.effect.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class PreviewTouchListener implements View.OnTouchListener {
  public final AddSongEffect effect;

  public PreviewTouchListener(AddSongEffect effect) {
    this.effect = effect;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    final int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (effect.effectPlayer != null) {
          if (effect.superPower != null && effect.superPower.isPlaying()) {
            effect.touchActive = true;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        effect.touchActive = false;
        break;
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
