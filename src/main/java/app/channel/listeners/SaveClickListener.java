/*
 * Handles the save action. After checks on the chosen channel mode, the temporary output path and
 * free storage, it renames the temporary output file using the name field, then rescans it,
 * notifies and shows the output dialog. On success it clears the cached song for the current mode,
 * resets the name field to the original title and selects the first option. On failure it shows a
 * message and logs the paths.
 */
package app.channel.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.media.ui.FileUtils;
import app.text.StringHelper;
import app.util2.DialogUtils;
import app.util.MediaUtils;

import com.welronor.bravevel.channel_manipulation.ChannelManipulation;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import timber.log.Timber;

public final class SaveClickListener implements View.OnClickListener {

    public final ChannelManipulation activity;

    public SaveClickListener(ChannelManipulation activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        ChannelManipulation fragment = activity;


        MediaUtils.disableViewAndRun(fragment.saveButton,
                fragment);

        // Mode 0 is the state the screen returns to after a successful save and matches the first
        // radio button, so nothing is saved in that mode.
        if (fragment.channelMode == 0) {
            Toast.makeText(fragment, fragment.getString(R.string.original_audio_option_selected), Toast.LENGTH_SHORT).show();
            return;
        }

        // A current song whose path lacks ".TEMP" (a case-sensitive check) is treated as already
        // saved.
        if (!fragment.currentSong.getPath().contains(".TEMP")) {
            Toast.makeText(fragment, fragment.getString(R.string.otput_all_ready_saved), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (!MediaUtils.checkStorageSpace(fragment, 200L, false))
            return;


        // Hides the keyboard and, if audio is playing, clicks the player's play button so that
        // button's own handler deals with playback before the file is moved.
        MediaUtils.hideKeyboard(fragment,
                fragment.outputNameText);
        if (fragment.audioPlayer.isPlaying())
            fragment.audioPlayer.playButton
                    .performClick();

        // An empty field falls back to the default name. A field of only spaces is not equal to
        // "", so it stays as it is, trims to "" below, and the method returns without renaming.
        if (StringHelper.isTextEqual(fragment.outputNameText, ""))
            fragment.outputNameText.setText(fragment.defaultName);

        fragment.outputNameText.setError(null);

        String inputPath = fragment.originalSong.getPath();
        String extension = MediaUtils.getFileExtension(inputPath);

        if (extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("amr")) {
            String format = MediaLibrary.outputFormat;
        }

        //rename file
        Song songAboutToRename = fragment.currentSong;

        StringBuilder nameString = StringHelper.newBuilder("");

        String newName = StringHelper.appendTrimmedText(fragment.outputNameText, nameString);
        if (newName.equals("") || songAboutToRename == null) {
            return;
        }

        String oldPath = songAboutToRename.getPath();
        // The new path is built from the trimmed name, the extension of the song being renamed and
        // a fixed string argument.
        String newPath = MediaUtils.getOutputFilePath(newName,
                songAboutToRename.getExtension(), "\u58f0\u9053\u5904\u7406");
        boolean success = FileUtils.renameAndScan(fragment,
                oldPath, newPath);

        if (success) {
            String newTitle = MediaUtils.getFileBaseName(newPath);
            MediaUtils.scanMediaFile(newPath, fragment.getApplicationContext());
            fragment.currentSong.setPath(newPath);
            fragment.currentSong.setTitle(newTitle);

            // Drops the cached song for the mode just saved, since its file now lives at newPath;
            // for example, mode 7 clears swapSong, and modes outside 1 to 10 clear nothing.
            if (fragment.channelMode == 1) {
                fragment.monoSong = null;
            } else if (fragment.channelMode == 2) {
                fragment.leftToMonoSong = null;
            } else if (fragment.channelMode == 3) {
                fragment.rightToMonoSong = null;
            } else if (fragment.channelMode == 4) {
                fragment.monoToStereoSong = null;
            } else if (fragment.channelMode == 5) {
                fragment.muteLeftSong = null;
            } else if (fragment.channelMode == 6) {
                fragment.muteRightSong = null;
            } else if (fragment.channelMode == 7) {
                fragment.swapSong = null;
            } else if (fragment.channelMode == 8) {
                fragment.mergeSong = null;
            } else if (fragment.channelMode == 9) {
                fragment.panRightSong = null;
            } else if (fragment.channelMode == 10) {
                fragment.panLeftSong = null;
            }

            MediaLibrary.trimEnabled = true;
            MediaUtils.scanMediaFile(newPath, fragment.getApplicationContext());
            MediaUtils.scanMediaFile(newPath, fragment.getApplicationContext());
            MediaUtils.scanMediaFile(newPath, fragment.getApplicationContext());
            MediaUtils.scanMediaFile(newPath, fragment.getApplicationContext());
            MediaUtils.saveAsRingtoneType(newPath, 0, fragment);
            new OutputNotifier(fragment);
            DialogUtils.showOutputDialog(fragment,
                    newPath, newTitle);

            // Resets the screen for the next output: the field gets the safe form of the original
            // title, and the mode goes back to 0 with the first option checked.
            fragment.defaultName = MediaUtils.getSafeFileName(fragment.originalSong.getTitle());
            fragment.outputNameText.setText(fragment.defaultName);

            fragment.channelMode = 0;
            RadioButton radio = (RadioButton) fragment.optionGroup.getChildAt(0);
            radio.setChecked(true);


        } else {
            // On failure nothing is reset: a long toast is shown, and a message made of a fixed
            // prefix, the song's path and newPath is passed to the Timber-based helpers.
            Toast.makeText(fragment, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            String message = StringHelper.appendSongPath(songAboutToRename,
                    new StringBuilder().append("ChannelManipulation rename issue "), "  ", newPath);
            Object[] args = new Object[0];
            StringHelper.appendSongPathAndShare(songAboutToRename,
                    StringHelper.formatAndStart(Timber.asTree(), message, args, "ChannelManipulation rename issue "),
                    "  ", newPath);
        }
    }
}
