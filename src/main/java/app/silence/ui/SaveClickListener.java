/*
 * Save button handler that turns the temporary filtered output into a named file. With a non-zero
 * silenceMode and a .TEMP output path, it checks storage, pauses playback, renames the file to a
 * path built from the trimmed name and updates outputSong. On success it clears that mode's cache,
 * rescans the file, applies the ringtone type and shows the output dialog; a failed rename shows a
 * toast and logs both paths.
 */
package app.silence.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.silence.SilenceRemover;
import com.ob.audip.R;

import app.util2.DialogUtils;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.media.ui.FileUtils;
import app.text.StringHelper;
import app.util.MediaUtils;
import timber.log.Timber;

public final class SaveClickListener implements View.OnClickListener {
    public final SilenceRemover remover;

    public SaveClickListener(SilenceRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void onClick(View view) {
        SilenceRemover remover = this.remover;
        MediaUtils.disableViewAndRun(remover.saveButton, remover);
        // Mode 0 means no filter is active, so there is nothing new to save and the else branch
        // only shows a toast.
        if (remover.silenceMode != 0) {
            // Only a temporary output still needs to be saved
            if (!remover.outputSong.getPath().contains(".TEMP")) {
                Toast.makeText(remover, remover.getString(R.string.otput_all_ready_saved), 0).show();
            } else if (MediaUtils.checkStorageSpace(remover, 200L, false)) {
                MediaUtils.hideKeyboard(remover, remover.outputNameView);
                if (remover.player.isPlaying()) {
                    remover.player.playButton.performClick();
                }
                // An empty name field is filled with defaultOutputName before the name is read.
                boolean isTextEqual = StringHelper.isTextEqual(remover.outputNameView, "");
                AutoCompleteTextView autoCompleteTextView = remover.outputNameView;
                if (isTextEqual) {
                    autoCompleteTextView.setText(remover.defaultOutputName);
                }
                remover.outputNameView.setError(null);
                Song song = remover.outputSong;

                StringBuilder newBuilder = StringHelper.newBuilder("");
                AutoCompleteTextView editText = remover.outputNameView;
                String str = StringHelper.appendTrimmedText(editText,newBuilder);
                // Text made only of spaces trims to empty, and the save then stops without any
                // message; a null outputSong likewise ends the click silently.
                if (!str.equals("")) {
                    if (song != null) {
                        String path = song.getPath();
                        // The target path combines the entered name, the song's extension and a
                        // fixed third argument.
                        String buildOutputFilePath = MediaUtils.getOutputFilePath(str, song.getExtension(), "静默消除");
                        if (FileUtils.renameAndScan(remover, path, buildOutputFilePath)) {
                            String displayName = MediaUtils.getFileBaseName(buildOutputFilePath);
                            MediaUtils.scanMediaFile(buildOutputFilePath, remover.getApplicationContext());
                            // Once outputSong holds the new path, a repeat click reports that the
                            // output is already saved, unless that path itself contains .TEMP.
                            remover.outputSong.setPath(buildOutputFilePath);
                            remover.outputSong.setTitle(displayName);

                            // Only modes 1, 2 and 3 have a cache to drop here; mode 4 leaves all
                            // three caches as they are.
                            int i2 = remover.silenceMode;
                            if (i2 == 1) {
                                remover.allSilenceCache = null;
                            }
                            if (i2 == 2) {
                                remover.startSilenceCache = null;
                            }
                            if (i2 == 3) {
                                remover.endSilenceCache = null;
                            }
                            MediaLibrary.trimEnabled = true;
                            MediaUtils.scanMediaFile(buildOutputFilePath, remover.getApplicationContext());
                            MediaUtils.scanMediaFile(buildOutputFilePath, remover.getApplicationContext());

                            MediaUtils.scanMediaFile(buildOutputFilePath, remover.getApplicationContext());
                            MediaUtils.scanMediaFile(buildOutputFilePath, remover.getApplicationContext());

                            // ringtoneType comes from the preset list position; resetting it to 0
                            // makes the next save start from the first choice.
                            MediaUtils.saveAsRingtoneType(buildOutputFilePath, remover.ringtoneType, remover);
                            remover.ringtoneType = 0;
                            new OutputNotifier(remover);
                            DialogUtils.showOutputDialog(remover, buildOutputFilePath, displayName);
                            // The name field is reset to a safe form of the original song's title,
                            // ready for the next output.
                            String safeFileName = MediaUtils.getSafeFileName(remover.originalSong.getTitle());
                            remover.defaultOutputName = safeFileName;
                            remover.outputNameView.setText(safeFileName);
                        } else {
                            // Length 1 gives a long toast; the failure message carries the song
                            // path and the target path for the log.
                            Toast.makeText(remover, R.string.some_problem_output, 1).show();
                            String message = StringHelper.appendSongPath(song, new StringBuilder().append("SilenceRemover rename issue "), "  ", buildOutputFilePath);
                            StringHelper.appendSongPathAndShare(song, StringHelper.formatAndStart(Timber.asTree(), message, new Object[0], "SilenceRemover rename issue "), "  ", buildOutputFilePath);
                        }
                    }
                }
            }
        } else {
            Toast.makeText(remover, remover.getString(R.string.original_audio_option_selected), 0).show();
        }
    }
}
