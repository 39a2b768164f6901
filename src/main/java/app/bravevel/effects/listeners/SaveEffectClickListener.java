/*
 * Saves the rendered effect under a user-chosen name when the save button is tapped. It refuses
 * when no filter is selected or the song path lacks ".TEMP", then checks storage and renames the
 * temporary file to its output path. On success it points the shared song at the new file and
 * clears the cached song for the active filter. It then applies any ringtone choice, shows the
 * output dialog and refills the name field with a default built from the original song's title.
 */
package app.bravevel.effects.listeners;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.dialog.OutputNotifier;
import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;
import app.media.ui.FileUtils;
import app.text.StringHelper;
import app.util2.DialogUtils;
import timber.log.Timber;
public final class SaveEffectClickListener implements View.OnClickListener {
    public final AudioEffects effects;

    public SaveEffectClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onClick(View view) {
        AudioEffects activity = effects;
        // The button goes to disableViewAndRun before any check, so this runs even when a later
        // check returns early.
        MediaUtils.disableViewAndRun(activity.saveButton, activity);
        // Index 0 means the original audio, so there is nothing new to save.
        if (activity.filterIndex == 0) {
            Toast.makeText(activity, activity.getString(R.string.original_audio_option_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a path containing ".TEMP" counts as unsaved output. After a save renames the file,
        // a second tap shows the already-saved message unless the output path itself contains
        // ".TEMP".
        if (!activity.song.getPath().contains(".TEMP")) {
            Toast.makeText(activity, activity.getString(R.string.otput_all_ready_saved), Toast.LENGTH_SHORT).show();
            return;
        }
        // When checkStorageSpace returns false, the save stops here without a message from this
        // method.
        if (!MediaUtils.checkStorageSpace(activity, 200L, false)) return;

        MediaUtils.hideKeyboard(activity, activity.fileNameEdit);

        // If audio is playing, the play button is tapped before the file is renamed.
        if (activity.player.isPlaying()) {
            activity.player.playButton.performClick();
        }

        // An empty field falls back to defaultFileName, so saving works without typing a name.
        if (StringHelper.isTextEqual(activity.fileNameEdit, "")) {
            activity.fileNameEdit.setText(activity.defaultFileName);
        }

        // Clears any error FileNameTextWatcher left, since the field now holds a name.
        activity.fileNameEdit.setError(null);

        Song inputSong = activity.song;
        StringBuilder fileNameBuilder = StringHelper.newBuilder("");
        // The name is trimmed, so input of only spaces yields "" and the check below ends the
        // save.
        String fileName = StringHelper.appendTrimmedText(activity.fileNameEdit, fileNameBuilder);

        // An empty trimmed name or a null song ends the save with no message.
        if (fileName.equals("") || inputSong == null) return;

        String inputPath = inputSong.getPath();
        // The output path is built from the name, the input's extension and a fixed string
        // argument.
        String outputPath = MediaUtils.getOutputFilePath(fileName, inputSong.getExtension(), "\u6413\u789f\u97f3\u6548");

        // On rename failure, a long toast is shown and both paths are logged through Timber. The
        // song, the caches and the name field stay as they were.
        if (!FileUtils.renameAndScan(activity, inputPath, outputPath)) {
            Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            StringBuilder logBuilder = new StringBuilder().append("AudioEffects rename issue ");
            String logMessage = StringHelper.appendSongPath(inputSong, logBuilder, "  ", outputPath);
            Object[] logArgs = new Object[0];
            StringHelper.appendSongPathAndShare(inputSong, StringHelper.formatAndStart(Timber.asTree(), logMessage, logArgs, "AudioEffects rename issue "), "  ", outputPath);
            return;
        }

        // The base name of the new file becomes the title stored on the song and shown in the
        // output dialog.
        String title = MediaUtils.getFileBaseName(outputPath);

        MediaUtils.scanMediaFile(outputPath, activity.getApplicationContext());

        // The shared song object is updated in place, so the activity now refers to the saved
        // file.
        activity.song.setPath(outputPath);
        activity.song.setTitle(title);

        // Clear cached songs for the active effect
        int alpha = activity.filterIndex;
        // Each index clears the cached song of the filter with the same number in
        // FilterGroupCheckListener. For example, filterIndex 7 (echo) nulls echoSong, after which
        // RestoreSongDialogClickListener takes its reset path.
        if (alpha == 1) activity.chorusSong = null;
        if (alpha == 2) activity.crystalizerSong = null;
        if (alpha == 3) activity.bassTrebleSong = null;
        if (alpha == 4) activity.tremoloSong = null;
        if (alpha == 5) activity.vibratoSong = null;
        if (alpha == 6) activity.apulsatorSong = null;
        if (alpha == 7) activity.echoSong = null;
        if (alpha == 8) activity.compressorSong = null;
        if (alpha == 9) activity.phaserSong = null;
        if (alpha == 10) activity.limiterSong = null;
        if (alpha == 11) activity.compandSong = null;
        if (alpha == 12) activity.superEqualizerSong = null;
        if (alpha == 13) activity.addSilenceSong = null;
        if (alpha == 14) activity.volumeSong = null;
        if (alpha == 15) activity.stereoWidenSong = null;
        if (alpha == 16) activity.softClipSong = null;
        if (alpha == 17) activity.earwaxSong = null;
        if (alpha == 18) activity.deEsserSong = null;
        if (alpha == 19) activity.asubBoostSong = null;
        if (alpha == 20) activity.adenormSong = null;
        if (alpha == 21) activity.asuperCutSong = null;
        if (alpha == 22) activity.asuperStopSong = null;
        if (alpha == 23) activity.aexciterSong = null;
        if (alpha == 24) activity.asubCutSong = null;
        if (alpha == 25) activity.asuperPassSong = null;

        // trimEnabled is a static flag on MediaLibrary, so it stays set beyond this activity until
        // other code changes it.
        MediaLibrary.trimEnabled = true;

        MediaUtils.scanMediaFile(outputPath, activity.getApplicationContext());
        MediaUtils.scanMediaFile(outputPath, activity.getApplicationContext());
        MediaUtils.scanMediaFile(outputPath, activity.getApplicationContext());
        MediaUtils.scanMediaFile(outputPath, activity.getApplicationContext());

        // The stored ringtoneType is applied to the new file and then reset to 0, so the choice
        // affects only this save.
        MediaUtils.saveAsRingtoneType(outputPath, activity.ringtoneType, activity);
        activity.ringtoneType = 0;

        // The OutputNotifier is created only for what its constructor does, and no reference to it
        // is kept.
        new OutputNotifier(activity);
        DialogUtils.showOutputDialog(activity, outputPath, title);

        // The default is recomputed from originalSong, not the renamed song, so the next save
        // suggests the source title again.
        activity.defaultFileName = MediaUtils.getSafeFileName(activity.originalSong.getTitle());
        activity.fileNameEdit.setText(activity.defaultFileName);
    }
}
