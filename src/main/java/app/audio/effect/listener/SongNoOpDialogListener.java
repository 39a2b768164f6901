package app.audio.effect.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

/**
 * One shared stateless instance. A click on it changes no state.
 */
public final class SongNoOpDialogListener implements DialogInterface.OnClickListener {
   public static final SongNoOpDialogListener INSTANCE = new SongNoOpDialogListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // only reads the shared song; the value is not used
      Song song = AudioEffectDialog.song;
   }
}
