package app.util;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.welronor.bravevel.output.OutputActivity;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import java.io.File;

import app.media.ui.FileUtils;
import app.output.songs.AdapterRef;

/**
 * OK button of the rename dialog: gives the file the typed name in its own folder, keeping its
 * extension, and shows the new name in the list.
 */
public final class RenameListener implements DialogInterface.OnClickListener {
    public final TextInputEditText nameInput;
    public final OutputActivity activity;
    public final Song song;
    public final AdapterRef adapterRef;

    public RenameListener(TextInputEditText nameInput, OutputActivity activity, Song song, AdapterRef adapterRef) {
        this.nameInput = nameInput;
        this.activity = activity;
        this.song = song;
        this.adapterRef = adapterRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = String.valueOf(nameInput.getText()).trim();
        if (name.equals("")) {
            return;
        }
        String extension = MediaUtils.getFileExtension(song.getPath());
        String newPath = new File(new File(song.getPath()).getParentFile(), name + "." + extension).getAbsolutePath();
        // renameAndScan refuses a name that is taken and rescans both paths after the move
        if (FileUtils.renameAndScan(activity, song.getPath(), newPath)) {
            // the page lists share this object with the library, so all of them show the new name
            song.setPath(newPath);
            song.setTitle(name);
            song.setDisplayName(name + "." + extension);
            adapterRef.adapter.notifyDataSetChanged();
            Toast.makeText(activity, R.string.renamed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }
}
