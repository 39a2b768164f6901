/*
 * Shared dialog button handler: each click reads the static AudioEffectDialog.song into a local
 * and takes no other action, so the click changes nothing.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

public final class SongInfoNoOpListener implements DialogInterface.OnClickListener {
    public static final SongInfoNoOpListener INSTANCE = new SongInfoNoOpListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
        Song song = AudioEffectDialog.song;
    }
}
