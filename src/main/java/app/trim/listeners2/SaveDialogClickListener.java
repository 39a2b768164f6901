/*
 * Dialog click handler that, whatever button index it receives, loads the song it was built with
 * through loadSong(song, true), the same call SaveConfirmListener makes outside replace mode.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class SaveDialogClickListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;
    public final Song song;

    public SaveDialogClickListener(TrimActivitySingleWave activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.loadSong(song, true);
    }
}
