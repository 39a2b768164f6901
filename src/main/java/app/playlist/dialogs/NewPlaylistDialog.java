package app.playlist.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;

import com.ob.audip.R;

public class NewPlaylistDialog extends d.p.c.k {
    /**
     * songIds may be null; the name listener then creates the playlist without adding songs.
     */
    public static NewPlaylistDialog newInstance(long[] songIds) {
        Bundle args = new Bundle();
        args.putLongArray("song_ids", songIds);
        NewPlaylistDialog dialog = new NewPlaylistDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        e.a.a.g_2.a builder = new e.a.a.g_2.a(getContext());
        builder.b = builder.a_4.getText(R.string.new_playlist);
        builder.m = builder.a_4.getText(R.string.cancel);
        builder.l = builder.a_4.getText(R.string.save);
        builder.M = InputType.TYPE_CLASS_TEXT;
        // The listener reads "song_ids" back from this fragment's arguments when the name is
        // submitted.
        builder.K = new NewPlaylistNameListener(this);
        String message = getString(R.string.enter_playlist_name);
        builder.J = message;
        builder.I = "";
        builder.L = false;

        return new e.a.a.g_2(builder);
    }
}
