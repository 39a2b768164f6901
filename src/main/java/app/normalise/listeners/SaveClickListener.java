/*
 * Saves processed audio. When a non-original option is selected and the output still has a
 * temporary path, the file is renamed to the name in the text field. The output song's path and
 * title are then updated, the new file is scanned and given the chosen ringtone type, and a result
 * dialog is shown. Afterwards the name field is reset from the source song's title. Refusals and
 * rename failures are reported by toast, and a failed rename is also logged.
 */
package app.normalise.listeners;

import app.util2.DialogUtils;

import android.view.View;
import android.widget.Toast;

import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.text.StringHelper;
import app.util.MediaUtils;
import app.media.ui.FileUtils;
import timber.log.Timber;

import com.welronor.bravevel.normalise.AudioNormalize;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

public final class SaveClickListener implements View.OnClickListener {
    public final AudioNormalize normaliser;

    public SaveClickListener(AudioNormalize normaliser) {
        this.normaliser = normaliser;
    }

    @Override
    public final void onClick(View view) {
        // This runs before every check below, so it happens even when the save is refused.
        MediaUtils.disableViewAndRun(normaliser.saveButton, normaliser);
        // Option 0 is the original-audio choice set by the dialog listener, and the else branch
        // refuses it with a toast.
        if (normaliser.selectedOption != 0) {
            // A path without .TEMP counts as already saved, because a successful save below
            // replaces the path with the renamed one. A second tap after saving therefore only
            // shows a toast.
            if (!normaliser.outputSong.getPath().contains(".TEMP")) {
                Toast.makeText(normaliser, normaliser.getString(R.string.otput_all_ready_saved), Toast.LENGTH_SHORT).show();
            } else if (MediaUtils.checkStorageSpace(normaliser, 200L, false)) {
                MediaUtils.hideKeyboard(normaliser, normaliser.outputNameEditText);
                // Playback is toggled off through the player's own button before the file is
                // renamed.
                if (normaliser.player.isPlaying()) {
                    normaliser.player.playButton.performClick();
                }
                // An empty field falls back to the default output name.
                if (StringHelper.isTextEqual(normaliser.outputNameEditText, "")) {
                    normaliser.outputNameEditText.setText(normaliser.defaultOutputName);
                }
                normaliser.outputNameEditText.setError(null);
                Song song = normaliser.outputSong;
                StringBuilder builder = StringHelper.newBuilder("");
                // The trimmed field text is the base name for the new file.
                String name = StringHelper.appendTrimmedText(normaliser.outputNameEditText, builder);
                // A name of only spaces trims to empty, and a null output song also stops the
                // save; in both cases nothing is shown to the user.
                if (!name.equals("") && song != null) {
                    String path = song.getPath();
                    // The target path combines the typed name, the song's extension and a fixed
                    // literal argument.
                    String newPath = MediaUtils.getOutputFilePath(name, song.getExtension(), "\u89c4\u8303\u97f3\u9891");
                    // A false result leads to the toast and logging branch below.
                    if (FileUtils.renameAndScan(normaliser, path, newPath)) {
                        String title = MediaUtils.getFileBaseName(newPath);
                        MediaUtils.scanMediaFile(newPath, normaliser.getApplicationContext());
                        // Updating the in-memory song to the new path is what makes a later tap
                        // take the already-saved branch above.
                        normaliser.outputSong.setPath(newPath);
                        normaliser.outputSong.setTitle(title);
                        MediaLibrary.refreshNeeded = true;
                        MediaUtils.scanMediaFile(newPath, normaliser.getApplicationContext());
                        MediaUtils.scanMediaFile(newPath, normaliser.getApplicationContext());
                        MediaUtils.scanMediaFile(newPath, normaliser.getApplicationContext());
                        MediaUtils.scanMediaFile(newPath, normaliser.getApplicationContext());
                        // The chosen save type is applied to the new file and then reset to 0, so
                        // the next save starts from the default.
                        MediaUtils.saveAsRingtoneType(newPath, normaliser.saveOption, normaliser);
                        normaliser.saveOption = 0;
                        new OutputNotifier(normaliser);
                        DialogUtils.showOutputDialog(normaliser, newPath, title);
                        // The default name and the field both go back to a safe name built from
                        // the source song's title.
                        String newName = normaliser.defaultOutputName = MediaUtils.getSafeFileName(normaliser.sourceSong.getTitle());
                        normaliser.outputNameEditText.setText(newName);
                    } else {
                        // On failure the user gets a long toast. A message holding the song path
                        // and the target path is built and passed, with the Timber tree, to the
                        // logging and sharing helpers.
                        Toast.makeText(normaliser, R.string.some_problem_output, Toast.LENGTH_LONG).show();
                        String message = StringHelper.appendSongPath(song, new StringBuilder().append("AudioNormalize rename issue "), "  ",
                                newPath);
                        Object[] args = new Object[0];
                        StringHelper.appendSongPathAndShare(song, StringHelper.formatAndStart(Timber.asTree(), message, args, "AudioNormalize rename issue "), "  ", newPath);
                    }
                }
            }
        } else {
            Toast.makeText(normaliser, normaliser.getString(R.string.original_audio_option_selected), Toast.LENGTH_SHORT).show();
        }
    }
}
