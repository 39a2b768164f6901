/*
 * Save handler that moves the generator's current temporary noise file to a named output path,
 * then updates the song, the media index and the UI. A song whose path lacks .TEMP is treated as
 * already saved; low storage, an empty name or a missing song stop the save early. On a successful
 * rename, the song's path and title change, the matching cached noise slot is cleared, the
 * ringtone type is applied and reset, and a new timestamped default name is set. On failure, a
 * toast is shown and the paths are logged.
 */
package app.noise.listeners;

import android.view.View;
import android.widget.Toast;

import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.media.ui.FileUtils;
import app.text.StringHelper;
import app.util2.DialogUtils;
import app.util.MediaUtils;
import com.welronor.bravevel.noise_generator.NoiseGenerator;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;
import timber.log.Timber;

public final class SaveNoiseClickListener implements View.OnClickListener {

  public final NoiseGenerator generator;

  public SaveNoiseClickListener(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public final void onClick(View v) {
    final NoiseGenerator generator = this.generator;

    MediaUtils.disableViewAndRun(generator.saveButton, generator);

    Song song = generator.currentSong;

    if (song == null) return;

    // A path without .TEMP counts as saved output, so the toast is shown and nothing is renamed.
    if (!song.getPath().contains(".TEMP")) {
      Toast.makeText(generator, generator.getString(R.string.otput_all_ready_saved)
              , Toast.LENGTH_SHORT).show();
      return;
    }

    // A failed storage check ends the save before anything is renamed.
    if (!MediaUtils.checkStorageSpace(generator, 200L, false)) {
      return;
    }

    MediaUtils.hideKeyboard(generator, generator.filenameEditText);

    if (generator.playerFragment.isPlaying())  {
      generator.playerFragment.playButton.performClick();
    }
    // An empty name falls back to the default, so trimFilename below is empty only if the default
    // itself trims to nothing.
    if (StringHelper.isTextEqual(generator.filenameEditText, "")) {
      generator.filenameEditText.setText(generator.defaultFileName);
    }

    generator.filenameEditText.setError(null);

    // Grab name of the new audio to be created
    final Song currentSong = generator.currentSong;
    final String trimFilename = StringHelper.appendTrimmedText(generator.filenameEditText,
            StringHelper.newBuilder(""));

    if (trimFilename.equals("")) {
      return;
    }

    if (currentSong == null)
      return;

    final String songPath = currentSong.getPath();
    final String path = MediaUtils.getOutputFilePath(trimFilename,
            currentSong.getExtension(), "\u566a\u97f3\u62fe\u53d6");
    // The boolean from renameAndScan decides between the success path and the error toast.
    final boolean renameSuccess = FileUtils.renameAndScan(generator, songPath, path);

    if (renameSuccess) {

      final String fileName = MediaUtils.getFileBaseName(path);

      MediaUtils.scanMediaFile(path, generator.getApplicationContext());

      generator.currentSong.setPath(path);
      generator.currentSong.setTitle(fileName);

      MediaLibrary.trimEnabled = true;

      MediaUtils.scanMediaFile(path, generator.getApplicationContext());
      MediaUtils.scanMediaFile(path, generator.getApplicationContext());
      MediaUtils.scanMediaFile(path, generator.getApplicationContext());
      MediaUtils.scanMediaFile(path, generator.getApplicationContext());
      MediaUtils.saveAsRingtoneType(path, generator.ringtoneType, generator);

      // Clearing the cached slot for the saved type makes ChannelSelectListener generate afresh
      // next time, instead of reusing a song whose file has moved.
      switch (generator.noiseTypeIndex) {
        case 0:
          generator.whiteSong = null;
          break;
        case 1:
          generator.pinkSong = null;
          break;
        case 2:
          generator.brownSong = null;
          break;
        case 3:
          generator.blueSong = null;
          break;
        case 4:
          generator.violetSong = null;
          break;
      }

      // Resets the ringtone choice after saveAsRingtoneType has used it.
      generator.ringtoneType = 0;
      new OutputNotifier(generator);
      DialogUtils.showOutputDialog(generator, path, fileName);

      final StringBuilder defaultValue = new StringBuilder().append("NoiseAudio");
      generator.defaultFileName = StringHelper.appendTimestamp(defaultValue);

      generator.filenameEditText.setText(generator.defaultFileName);
    }
    else {
      Toast.makeText(generator, R.string.some_problem_output, Toast.LENGTH_LONG).show();
      final String error = StringHelper.appendSongPath(currentSong, new StringBuilder()
              .append("NoiseGenerator rename issue "), "  ", path);

      StringHelper.appendSongPathAndShare(currentSong, StringHelper.formatAndStart(Timber.asTree(), error,
              new Object[0], "NoiseGenerator rename issue "), "  ", path);
    }
  }
}
