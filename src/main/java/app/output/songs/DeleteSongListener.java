/*
 * Handles the confirm button of a song delete dialog. It deletes the song's file through the
 * adapter, which updates the adapter's lists in place, and then shows a short toast.
 */
package app.output.songs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

public final class DeleteSongListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Song song;
    public final SongAdapter adapter;

    public DeleteSongListener(SongAdapter songAdapter, Song song, Context context) {
        this.adapter = songAdapter;
        this.song = song;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Passing true removes the song from the current lists rather than clearing them and
        // reloading the activity's data.
        this.adapter.deleteSong(this.song.getPath(), this.context, true);
        Context context = this.context;
        Toast.makeText(context, "" + this.context.getResources().getString(R.string.song_deleted), 0).show();
    }
}
