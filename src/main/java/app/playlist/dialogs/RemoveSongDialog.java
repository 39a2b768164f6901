/*
 * Asks whether to remove songs from a playlist, reading the playlist id, the songs and a title
 * from the arguments, and passes the answer to RemoveSongConfirm.
 */
package app.playlist.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.util2.DialogUtils;
import java.util.Locale;

public class RemoveSongDialog extends DialogFragment {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long playlistId = getArguments().getLong("playlist_ids");
        Song song = null;
        long[] songs = null;
        int deleteCount = 0;
        // "song_ids" holds either a single Song or an array of song ids
        try {
            // If reading a single Song throws, the fallback reads the same key as an id array and
            // uses its length as the count.
            song = getArguments().getParcelable("song_ids");
            deleteCount = 1;
        } catch (Exception ignored) {
            songs = getArguments().getLongArray("song_ids");
            deleteCount = songs.length;
        }
        String songTitle=getArguments().getString("song_title", "");
        String simpleText=getResources().getQuantityString(R.plurals.delete_songs_warning, deleteCount,deleteCount);
        String title;
        // Above one, the title shows the count; otherwise it names the stored title, which is
        // empty if none was given.
        if (deleteCount > 1) {
            title = String.format(Locale.getDefault(), getString(R.string.remove_songs_format), deleteCount);
        } else {
            title = String.format(getString(R.string.remove_question_mark_format), songTitle);
        }
        return DialogUtils.createTitledConfirmDialog(getContext(),title,simpleText,R.string.cancel,R.string.remove, new RemoveSongConfirm(this,song,playlistId));
    }
}
