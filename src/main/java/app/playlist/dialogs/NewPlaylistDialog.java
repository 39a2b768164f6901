/*
 * Shows a text-input dialog for naming a new playlist and carries the song ids from newInstance in
 * the arguments, so NewPlaylistNameListener can add them once the playlist exists.
 */
package app.playlist.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.ob.audip.R;

public class NewPlaylistDialog extends DialogFragment {
    public static NewPlaylistDialog newInstance(long[] songIds) {
        Bundle args = new Bundle();
        args.putLongArray("song_ids", songIds);
        NewPlaylistDialog dialog = new NewPlaylistDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(builder.getContext().getText(R.string.new_playlist));
        builder.negativeText(builder.getContext().getText(R.string.cancel));
        builder.positiveText(builder.getContext().getText(R.string.save));
        builder.inputType(InputType.TYPE_CLASS_TEXT);
        String message = getString(R.string.enter_playlist_name);
        // There is no prefill, and the false flag keeps the dialog from accepting empty input; the
        // entered text goes to NewPlaylistNameListener.
        builder.input(message, "", false, new NewPlaylistNameListener(this));

        return builder.build();
    }
}
