/*
 * Dialog click handler with no fields besides its static INSTANCE, so one shared object serves
 * every dialog it is passed to, whatever which value arrives.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

public final class SongPlaceholderClickListenerAlt implements DialogInterface.OnClickListener {
  public static final SongPlaceholderClickListenerAlt INSTANCE = new SongPlaceholderClickListenerAlt();

  @Override public final void onClick(DialogInterface dialog, int which) {
    // Only reads the current song; the click does nothing else.
    Song song = AudioEffectDialog.song;
  }
}
