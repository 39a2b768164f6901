/*
 * Decodes the chosen song off the UI thread through CheapSoundFile.create, feeds progress to the
 * given listener and stores the result in effect.soundFile. On success it posts
 * OnSoundLoadedRunnable to the UI thread. A null result or any Throwable instead dismisses and
 * clears the progress dialog and returns without posting.
 */
package app.bravevel.effect.listeners;

import app.util2.DialogUtils;

import com.welronor.bravevel.add_song_effect.AddSongEffect;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import app.util.MediaUtils;

public class LoadSoundFileThread extends Thread {
  public final AddSongEffect effect;
  public final CheapSoundFile.ProgressListener progressListener;

  public LoadSoundFileThread(AddSongEffect effect, CheapSoundFile.ProgressListener progressListener) {
    super();
    this.effect = effect;
    this.progressListener = progressListener;
  }

  @Override
  public void run() {
    try {
      // useDirectPath selects directPath over the song's own path.
      String inputFile = effect.useDirectPath ? effect.directPath : effect.song.getPath();
      effect.soundFile = CheapSoundFile.create(inputFile, progressListener, false);
      if (effect.soundFile == null) {
        if (effect.progressDialog != null) {
          DialogUtils.dismissDialog(effect.progressDialog.dialog);
          effect.progressDialog = null;
        }
        return;
      }
    } catch (Throwable error) {
      if (effect.progressDialog != null) {
        DialogUtils.dismissDialog(effect.progressDialog.dialog);
        effect.progressDialog = null;
      }
      boolean loading = MediaUtils.isLoading;
      return;
    }
    effect.runOnUiThread(new OnSoundLoadedRunnable(LoadSoundFileThread.this));
  }
}
