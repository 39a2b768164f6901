/*
 * Stateless dialog click handler shared through the static INSTANCE, so one object can serve many
 * dialogs; which button or item was pressed, the which argument, is ignored.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

public final class SongPlaceholderClickListenerG implements DialogInterface.OnClickListener {
  public static final SongPlaceholderClickListenerG INSTANCE = new SongPlaceholderClickListenerG();

  @Override
  public final void onClick(DialogInterface
                                    dialog, int which) {
    // Only reads the current song; the click does nothing else.
    Song song = AudioEffectDialog.song;
  }
}
