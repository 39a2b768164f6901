package app.audio.effect.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

/**
 * Only reads the current song; the click has no other effect.
 */
public final class SongHolderDismissListener implements DialogInterface.OnClickListener {
    /**
     * Shared instance; the click only reads AudioEffectDialog.song and changes nothing.
     */
    public static final SongHolderDismissListener INSTANCE = new SongHolderDismissListener();

    @Override
    public final void onClick(DialogInterface d, int w) {
        Song song = AudioEffectDialog.song;
    }
}
