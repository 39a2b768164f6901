/*
 * Handles the save button: it checks that a processed temporary output exists and that storage
 * space is available, stops playback, then renames the output file to the name typed in the
 * filename field. On success it rescans the file, updates the output song, applies the ringtone
 * type, shows the output dialog and refills the field from the original song's title; on failure
 * it shows a toast and logs both paths.
 */
package quanovan.listeners;

import app.util2.DialogUtils;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.noise.QuanoVan;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.media.ui.FileUtils;
import app.text.StringHelper;
import app.util.MediaUtils;
import timber.log.Timber;

public final class SaveNoiseProfileClickListener implements View.OnClickListener {

    public final QuanoVan remover;

    public SaveNoiseProfileClickListener(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onClick(View saveBtn) {
        QuanoVan remover = this.remover;
        MediaUtils.disableViewAndRun(remover.saveButton, remover);

        // Mode 0 is the unprocessed original, so there is nothing to save.
        if (remover.selectedNoiseMode == 0) {
            Toast.makeText(remover, remover.getString(R.string.original_audio_option_selected), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only an output whose path still contains .TEMP counts as unsaved; any other path is
        // reported as already saved.
        if (!remover.outputSong.getPath().contains(".TEMP")) {
            Toast.makeText(remover, remover.getString(R.string.otput_all_ready_saved), Toast.LENGTH_SHORT).show();
            return;
        }

        // When the storage check fails for the 200L threshold, saving stops here.
        if (!MediaUtils.checkStorageSpace(remover, 200L, false)) {
            return;
        }

        MediaUtils.hideKeyboard(remover, remover.filenameField);
        if (remover.player.isPlaying()) {
            remover.player.playButton.performClick();
        }

        // An empty field falls back to the default title so a blank field still yields a name.
        if (StringHelper.isTextEqual(remover.filenameField, "")) {
            remover.filenameField.setText(remover.defaultTitle);
        }

        remover.filenameField.setError(null);

        Song song = remover.outputSong;
        StringBuilder newPathSb = StringHelper.newBuilder("");
        String newPathRaw = StringHelper.appendTrimmedText(remover.filenameField, newPathSb);

        // A name that trims to empty, or a missing output song, ends the save without any message.
        if (newPathRaw.equals("") || song == null) {
            return;
        }

        String oldPath = song.getPath();
        // The target path is built from the trimmed name, the output song's extension and a fixed
        // string argument.
        String newPathg = MediaUtils.getOutputFilePath(newPathRaw, song.getExtension(), "噪音消除");

        boolean renameAndScanResult = FileUtils.renameAndScan(remover, oldPath, newPathg);
        if (renameAndScanResult) {
            String title = MediaUtils.getFileBaseName(newPathg);
            MediaUtils.scanMediaFile(newPathg, remover.getApplicationContext());
            remover.outputSong.setPath(newPathg);
            remover.outputSong.setTitle(title);

            // Clears the output field of the mode just saved; a mode outside 1 to 8 clears none.
            switch (remover.selectedNoiseMode) {
                case 1:
                    remover.mode1Output = null;
                    break;
                case 2:
                    remover.mode2Output = null;
                    break;
                case 3:
                    remover.mode3Output = null;
                    break;
                case 4:
                    remover.mode4Output = null;
                    break;
                case 5:
                    remover.mode5Output = null;
                    break;
                case 6:
                    remover.mode6Output = null;
                    break;
                case 7:
                    remover.mode7Output = null;
                    break;
                case 8:
                    remover.mode8Output = null;
                    break;
            }

            MediaLibrary.trimEnabled = true;
            MediaUtils.scanMediaFile(newPathg, remover.getApplicationContext());
            MediaUtils.scanMediaFile(newPathg, remover.getApplicationContext());
            MediaUtils.scanMediaFile(newPathg, remover.getApplicationContext());
            MediaUtils.scanMediaFile(newPathg, remover.getApplicationContext());
            MediaUtils.saveAsRingtoneType(newPathg, remover.ringtoneType, remover);
            // The ringtone type is reset after use, so the next save starts from 0.
            remover.ringtoneType = 0;
            new OutputNotifier(remover);
            DialogUtils.showOutputDialog(remover, newPathg, title);
            // The default title is rebuilt from the original song's title, so the next save
            // proposes a name from the source rather than the one just used.
            remover.defaultTitle = MediaUtils.getSafeFileName(remover.originalSong.getTitle());
            remover.filenameField.setText(remover.defaultTitle);
        } else {
            // The song keeps its old path here, so the .TEMP check still lets the user try again.
            Toast.makeText(remover, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            String message = StringHelper.appendSongPath(song, new StringBuilder().append("QuanoVan rename issue "), "  ", newPathg);
            Object[] logArgs = new Object[0];
            StringHelper.appendSongPathAndShare(song, StringHelper.formatAndStart(Timber.asTree(), message, logArgs, "QuanoVan rename issue "), "  ", newPathg);
        }
    }
}
