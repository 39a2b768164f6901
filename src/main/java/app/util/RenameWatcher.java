/*
 * Runs after every edit of the rename field. It trims the text and builds the path the file would
 * get: the song's folder, the typed name and the song's current extension. It then sets the field
 * error and the dialog's positive button to one of three states.
 */
package app.util;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.welronor.bravevel.output.OutputActivity;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import java.io.File;

/**
 * Keeps the OK button of the rename dialog disabled while the name is empty or names another
 * file of the same folder, and says why on the field.
 */
public class RenameWatcher implements TextWatcher {
    /**
     * The positive button exists only once the dialog has been shown, so this watcher relies on
     * edits arriving after that.
     */
    public final AlertDialog dialog;
    public final TextInputLayout nameLayout;
    public final OutputActivity activity;
    public final Song song;

    public RenameWatcher(AlertDialog dialog, TextInputLayout nameLayout, OutputActivity activity, Song song) {
        this.dialog = dialog;
        this.nameLayout = nameLayout;
        this.activity = activity;
        this.song = song;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String name = editable.toString().trim();
        File current = new File(song.getPath());
        // Renaming "track.mp3" to "track" aims at the file itself, which exists, so an unchanged
        // name also disables OK.
        File target = new File(current.getParentFile(), name + "." + MediaUtils.getFileExtension(song.getPath()));
        // The empty test comes first, so a blank name reports empty_field even when a file named
        // only by the extension exists.
        if (name.length() == 0) {
            nameLayout.setError(activity.getString(R.string.empty_field));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else if (target.exists()) {
            nameLayout.setError(activity.getString(R.string.file_exists));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            nameLayout.setError(null);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
