package app.playlist.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;

import com.welronor.musicplayer.models.Playlist;
import com.ob.audip.R;

public class RenamePlaylistDialog extends d.p.c.k {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This dialog reads the key "playlist", unlike "playlist_arg" in DeletePlaylistDialog.
        Playlist playlist = getArguments().getParcelable("playlist");
        e.a.a.g_2.a builder = new e.a.a.g_2.a(getContext());
        builder.b = builder.a_4.getText(R.string.rename_playlist);
        builder.m = builder.a_4.getText(R.string.cancel);
        builder.l = builder.a_4.getText(R.string.save);
        builder.M = InputType.TYPE_CLASS_TEXT;
        String name = playlist.name;
        // The listener keeps the Playlist so that the update can target it by id.
        builder.K = new RenamePlaylistListener(this,playlist);
            // Both fields take the current name, so the input starts from it.
            builder.J = name;
            builder.I = name;
            builder.L = false;

        return new e.a.a.g_2(builder);
    }
}
