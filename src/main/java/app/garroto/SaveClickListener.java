/*
 * Saves the generated output under the typed name. While the current song is absent or its path
 * still contains .TEMP, a click checks storage, stops the preview, renames the file to its output
 * path and publishes it. A song that is already saved only gets a toast.
 */
package app.garroto;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.wave_generator.WaveGenerator;
import com.ob.audip.R;

import app.media.ui.FileUtils;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.text.StringHelper;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import timber.log.Timber;
public final class SaveClickListener implements View.OnClickListener {
	public final WaveGenerator generator;

	public SaveClickListener(WaveGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void onClick(View v) {
		WaveGenerator g = generator;
		MediaUtils.disableViewAndRun(g.saveButton, g);
		Song currentSong = g.currentSong;
		if (currentSong == null || (currentSong.getPath()).contains(".TEMP")) {
			// When checkStorageSpace returns false, nothing more happens, and this method shows no
			// message of its own.
			if (MediaUtils.checkStorageSpace(g, 200L, false)) {
				MediaUtils.hideKeyboard(g, g.nameEditText);
				if (g.previewPlayer.isPlaying()) {
					g.previewPlayer.playButton.performClick();
				}
				// An empty field gets the default name first, and the trimmed text is then checked
				// again below.
				if (StringHelper.isTextEqual(g.nameEditText, "")) {
					g.nameEditText.setText(g.defaultName);
				}
				g.nameEditText.setError(null);
				Song song = g.currentSong;
				StringBuilder builder = StringHelper.newBuilder("");
				String newFileNameText = StringHelper.appendTrimmedText(g.nameEditText, builder);
				// A name that trims to empty, or a null current song, ends the save without any
				// message.
				if (!newFileNameText.equals("")) {
					if (song != null) {
						String oldFilePath = song.getPath();
						// The new path is built from the typed name, the song's own extension and
						// a fixed string literal.
						String newFilePath = MediaUtils.getOutputFilePath(newFileNameText, song.getExtension(), "\u6ce2\u5f62\u62fe\u53d6");
						if (FileUtils.renameAndScan(g, oldFilePath, newFilePath)) {
							String title = MediaUtils.getFileBaseName(newFilePath);
							MediaUtils.scanMediaFile(newFilePath, g.getApplicationContext());
							g.currentSong.setPath(newFilePath);
							g.currentSong.setTitle(title);
							MediaLibrary.trimEnabled = true;
							MediaUtils.scanMediaFile(newFilePath, g.getApplicationContext());
							MediaUtils.scanMediaFile(newFilePath, g.getApplicationContext());
							MediaUtils.scanMediaFile(newFilePath, g.getApplicationContext());
							MediaUtils.scanMediaFile(newFilePath, g.getApplicationContext());
							MediaUtils.saveAsRingtoneType(newFilePath, g.ringtoneType, g);
							// After publishing, the cache is cleared, the ringtone type returns to
							// 0, and a fresh timestamped default name fills the field for the next
							// save.
							g.cachedSong = null;
							g.ringtoneType = 0;
							new OutputNotifier(g);
							DialogUtils.showOutputDialog(g, newFilePath, title);
							g.defaultName = StringHelper.appendTimestamp(new StringBuilder().append("WaveAudio"));
							g.nameEditText.setText(g.defaultName);
						} else {
							// On a failed rename the song keeps its old path, the user sees a long
							// toast, and a message naming both paths goes to Timber.
							Toast.makeText(g, R.string.some_problem_output, Toast.LENGTH_LONG).show();
							String message = StringHelper.appendSongPath(song, new StringBuilder().append("WaveGenerator rename issue "), "  ", newFilePath);
							Object[] args = new Object[0];
							StringHelper.appendSongPathAndShare(song, StringHelper.formatAndStart(Timber.asTree(), message, args, "WaveGenerator rename issue "), "  ", newFilePath);
						}
					}
				}
			}
		} else {
			Toast.makeText(g, g.getString(R.string.otput_all_ready_saved), Toast.LENGTH_SHORT).show();
		}
	}

}
