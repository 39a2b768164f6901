/*
 * Turns a search form click into a callback call. The search is refused with a toast when all
 * three text inputs are empty. Otherwise only values whose checkbox is ticked are sent, and an
 * empty string stands in for the rest. The dialog's lyrics field picks the method: onError with
 * three values when lyrics is empty, or onInfo with a fourth lyrics value otherwise.
 */
package app.tag.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ob.audip.R;

import app.ffmpeg.callback.CommandListener;

/**
 * Search listener
 */
public final class SearchListener implements DialogInterface.OnClickListener {
    public final SearchDialogFragment dialog;
    public final EditText artistField;
    public final EditText albumField;
    public final EditText titleField;
    public final CheckBox artistCheck;
    public final CheckBox albumCheck;
    public final CheckBox titleCheck;
    public final CheckBox lyricsCheck;
    public final EditText lyricsField;

    public SearchListener(final SearchDialogFragment dialog, final EditText artistField, final EditText albumField, final EditText titleField, final CheckBox artistCheck, final CheckBox albumCheck, final CheckBox titleCheck, final CheckBox lyricsCheck, final EditText lyricsField) {
        this.dialog = dialog;
        this.artistField = artistField;
        this.albumField = albumField;
        this.titleField = titleField;
        this.artistCheck = artistCheck;
        this.albumCheck = albumCheck;
        this.titleCheck = titleCheck;
        this.lyricsCheck = lyricsCheck;
        this.lyricsField = lyricsField;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Every failure, including a callback that is not a CommandListener, is swallowed, so the
        // click then does nothing more.
        try {
            // The emptiness check looks only at the text, not the checkboxes. If artist "A" is
            // typed but every box is cleared, the toast is skipped and the callback receives three
            // empty strings.
            if ("".equals(artistField.getText().toString()) && "".equals(albumField.getText().toString()) && "".equals(titleField.getText().toString())) {
                Toast.makeText(dialog.getActivity(), R.string.no_keywork, Toast.LENGTH_SHORT).show();
            } else if (dialog.callback != null) {
                final String artist = artistCheck.isChecked() ? artistField.getText().toString() : "";
                final String album = albumCheck.isChecked() ? albumField.getText().toString() : "";
                final String title = titleCheck.isChecked() ? titleField.getText().toString() : "";
                // This branch matches the form: when lyrics is empty the lyrics row is hidden, so
                // its checkbox and input are ignored.
                if ("".equals(dialog.lyrics)) {
                    ((CommandListener) dialog.callback).onError(artist, album, title);
                } else {
                    final String lyrics = lyricsCheck.isChecked() ? lyricsField.getText().toString() : "";
                    ((CommandListener) dialog.callback).onInfo(artist, album, title, lyrics);
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
