package app.playlist.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.welronor.musicplayer.models.Playlist;
import com.ob.audip.R;

public class RenamePlaylistDialog extends DialogFragment {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This dialog reads the key "playlist", unlike "playlist_arg" in DeletePlaylistDialog.
        Playlist playlist = getArguments().getParcelable("playlist");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(builder.getContext().getText(R.string.rename_playlist));
        builder.negativeText(builder.getContext().getText(R.string.cancel));
        builder.positiveText(builder.getContext().getText(R.string.save));
        builder.inputType(InputType.TYPE_CLASS_TEXT);
        String name = playlist.name;
        // The listener keeps the Playlist so that the update can target it by id.
            // Both fields take the current name, so the input starts from it.
            builder.input(name, name, false, new RenamePlaylistListener(this,playlist));

        return builder.build();
    }
}
