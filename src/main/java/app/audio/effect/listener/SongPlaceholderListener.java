/*
 * Dialog click listener shared through one static instance; onClick only reads
 * AudioEffectDialog.song into a local, so a click changes no state.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

public final class SongPlaceholderListener implements DialogInterface.OnClickListener {

    public final static SongPlaceholderListener instance = new SongPlaceholderListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Song song = AudioEffectDialog.song;
    }
}
