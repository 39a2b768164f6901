package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

/**
 * Stateless view click handler that only reads the static song.
 */
public final class SongPlaceholderClickListenerE implements View.OnClickListener {
  public static final SongPlaceholderClickListenerE INSTANCE = new SongPlaceholderClickListenerE();

  @Override public final void onClick(View v) {
    // Only reads the current song; the click does nothing else.
    Song song = AudioEffectDialog.song;
  }
}
