/*
 * Takes the name typed into the new-playlist dialog and refuses it if a playlist with that name
 * already exists. Otherwise it creates the playlist and, when the dialog was opened with songs,
 * adds them to it. Each outcome is reported with a short toast.
 */
package app.playlist.dialogs;

import android.text.TextUtils;
import android.widget.Toast;

import com.ob.audip.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util.MediaUtils;
import app.settings.PlaylistUtils;

public final class NewPlaylistNameListener implements MaterialDialog.InputCallback {
    public final NewPlaylistDialog fragment;

    public NewPlaylistNameListener(NewPlaylistDialog fragment) {
        this.fragment = fragment;
    }
        @Override
        public final void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        NewPlaylistDialog fragment=this.fragment;
        long[] songIds=fragment.getArguments().getLongArray("song_ids");
        if (!TextUtils.isEmpty(input)) {
            // An id of zero or more means the name is taken; the lookup uses the raw input, while
            // the creation below uses the input with special characters stripped.
            if (PlaylistUtils.getPlaylistId(fragment.getActivity(), input.toString()) >= 0L) {
                Toast.makeText(fragment.getContext(), R.string.playlist_exists_warning, 0).show();
            } else {

                long playlistId=PlaylistUtils.createPlaylist(fragment.getActivity(), MediaUtils.stripSpecialChars(input.toString()));
                // A return of -1 from createPlaylist is treated as failure, and then no songs are
                // added.
                if (playlistId==-1L) {
                    Toast.makeText(fragment.getContext(), R.string.unable_to_create_playlist, 0).show();
                } else {
                    Toast.makeText(fragment.getContext(), String.format(fragment.getString(R.string.playlist_successfully_created_format), input), 0).show();
                    if (songIds!=null && songIds.length>0) {
                        PlaylistUtils.addToPlaylist((AppCompatActivity) fragment.getActivity(), songIds, playlistId);
                    }
                }
            }
        }

    }
}
